/*
 * Robolectric tests for the list page's filter tab bar. Each test feeds a navigator JSON to the
 * page through PageHarness, taps a tab to open its popup and works the page inside it. It then
 * checks the script handed back to the web page, which is the callback's argument, and the tab's
 * label. start sets activity and bar before each test, and every helper goes through them.
 */
package io.onemore.h5.widget.tab;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Collections;

import io.onemore.bean.SessionParams;
import io.onemore.h5.PageHarness;
import io.onemore.h5.R;
import io.onemore.h5.activity.MainActivity;
import io.onemore.h5.widget.tab.bean.Node;
import io.onemore.h5.widget.tab.bean.RegionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterBarTest {

    private MainActivity activity;
    private ExpandTabView bar;

    @Before
    public void start() {
        activity = PageHarness.start("http://localhost/list.html");
        bar = activity.findViewById(R.id.expandTabView);
    }

    private void navigate(String json) {
        // The JSON is written with single quotes to keep the Java literals readable, and each one
        // becomes a double quote here, so a label that holds an apostrophe would be altered too.
        PageHarness.app(activity).setNavigator(json.replace('\'', '"'));
        PageHarness.idle();
    }

    private View tab(int i) {
        // findViewWithTag boxes i to an Integer and matches by equals, so this relies on each tab
        // being tagged with its Integer index.
        return bar.findViewWithTag(i);
    }

    private String tabText(int i) {
        return ((TextView) tab(i).findViewById(R.id.tabText)).getText().toString();
    }

    private PopupWindow popup() {
        // This is the latest popup shown anywhere in the app, so after open(1) it is tab 1's
        // popup, not tab 0's.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps tab i and returns the page its popup shows. */
    @SuppressWarnings("unchecked")
    private <T extends View> T open(int i) {
        tab(i).performClick();
        PageHarness.idle();
        assertTrue(popup().isShowing());
        // The unchecked cast fails only at the caller's assignment, as a ClassCastException, when
        // the page is of another type.
        return (T) ((ViewGroup) popup().getContentView()).getChildAt(0);
    }

    private static View row(View page, int listId, int position) {
        ListView list = page.findViewById(listId);
        // A ListView makes its row views only when it is laid out, and nothing lays out the popup
        // here, so it is measured and laid out at 1080x1920 by hand.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible row: with first visible 0, position 2 is
        // child 2. A position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idling runs posted work, such as the callback script, before the caller asserts.
        PageHarness.idle();
    }

    /** The argument of the callback the page was last handed. */
    private String sent(String callback) {
        String script = PageHarness.lastScript(activity);
        // A sent script looks like javascript:try{onTree([]);}catch(e){}, and for that script
        // sent("onTree") returns [].
        String head = "javascript:try{" + callback + "(", tail = ");}catch(e){}";
        assertTrue(script, script.startsWith(head) && script.endsWith(tail));
        return script.substring(head.length(), script.length() - tail.length());
    }

    @Test
    public void treeViewSendsCheckedNodesOnConfirmAndResetClearsThem() {
        navigate("[{'viewType':'TREE_VIEW','label':'部门','callback':'onTree','treeNodes':["
                + "{'id':1,'name':'总部','parentId':0,'sortId':2,'checked':true},"
                + "{'id':2,'name':'分部','parentId':0,'sortId':1,'checked':true},"
                + "{'id':3,'name':'研发','parentId':1,'sortId':1,'checked':true}]}]");
        NodeFilterView page = open(0);
        assertEquals("确定", ((TextView) page.findViewById(R.id.confirmButton)).getText().toString());
        // All three nodes start checked, and after this tap the reply leaves out id 2, so this row
        // holds node 2 and only that node is unchecked.
        row(page, R.id.listView, 1).findViewById(R.id.nodeCheckBox).performClick();
        click(page, R.id.confirmButton);
        // The expected objects carry checked false and sortId 0, not the values given in the
        // navigator.
        assertEquals("[{\"checked\":false,\"id\":1,\"name\":\"总部\",\"parentId\":0,\"sortId\":0},"
                + "{\"checked\":false,\"id\":3,\"name\":\"研发\",\"parentId\":1,\"sortId\":0}]", sent("onTree"));
        // The label joins the checked names with commas.
        assertEquals("总部,研发", tabText(0));
        assertFalse(popup().isShowing());

        // Reopening shows the same page object, so page stays usable.
        open(0);
        click(page, R.id.resetButton);
        click(page, R.id.confirmButton);
        assertEquals("[]", sent("onTree"));
        // Reset then confirm sends an empty list, and the label falls back to the navigator's
        // label.
        assertEquals("部门", tabText(0));
    }

    @Test
    public void treeViewGivenNewNodesShowsAndSendsOnlyThose() {
        navigate("[{'viewType':'TREE_VIEW','label':'部门','callback':'onTree','treeNodes':["
                + "{'id':1,'name':'总部','parentId':0,'sortId':1}]}]");
        NodeFilterView page = open(0);
        // setDatas replaces the navigator's nodes outright: only the new node is listed and sent.
        page.setDatas(Collections.singletonList(new Node("财务", 9)));
        assertEquals(1, ((ListView) page.findViewById(R.id.listView)).getCount());
        row(page, R.id.listView, 0).findViewById(R.id.nodeCheckBox).performClick();
        click(page, R.id.confirmButton);
        assertEquals("[{\"checked\":false,\"id\":9,\"name\":\"财务\",\"parentId\":0,\"sortId\":0}]", sent("onTree"));
    }

    @Test
    public void departmentViewSendsCheckedSavedDepartments() {
        // A DEPARTMENT_VIEW has no treeNodes; its rows come from the departments saved here, and
        // it answers with fieldLabel and the id as a string value.
        PageHarness.db(activity).saveDepartments("[{\"id\":1,\"name\":\"销售\",\"parentId\":0,\"sortId\":1},"
                + "{\"id\":2,\"name\":\"华东\",\"parentId\":1,\"sortId\":1}]");
        navigate("[{'viewType':'DEPARTMENT_VIEW','label':'部门','callback':'onDept'}]");
        NodeFilterView page = open(0);
        row(page, R.id.listView, 1).findViewById(R.id.nodeCheckBox).performClick();
        click(page, R.id.confirmButton);
        assertEquals("[{\"fieldLabel\":\"华东\",\"value\":\"2\"}]", sent("onDept"));
        assertEquals("华东", tabText(0));
    }

    private RegionSelectView regions() {
        // On a device the app's data folder exists; CityDatabase copies its database there.
        File dir = new File("/data" + Environment.getDataDirectory().getAbsolutePath(), activity.getPackageName());
        dir.mkdirs();
        // The database file is deleted so that each test starts without a copy left by an earlier
        // one.
        new File(dir, "city_v2.db").delete();
        // AsyncTasks run inline on the calling thread, so the region data has loaded before open
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        navigate("[{'viewType':'REGION_VIEW','label':'地区','callback':'onRegion'}]");
        return open(0);
    }

    private void assertRegion(String fieldAndLabel, String valuePrefix) {
        // The reply is parsed rather than compared as a string, because the value is only checked
        // by its prefix.
        SessionParams sent = JSON.parseObject(sent("onRegion"), SessionParams.class);
        assertEquals(fieldAndLabel, sent.getFieldName() + " " + sent.getFieldLabel());
        assertTrue(sent.getValue().startsWith(valuePrefix));
    }

    @Test
    public void regionViewSendsChosenDistrict() {
        RegionSelectView page = regions();
        // Province 1, city 1, district 2 leads to 秦淮区. Picking a district sends the reply and
        // closes the popup with no confirm button.
        row(page, R.id.provinceList, 1).performClick();
        row(page, R.id.cityList, 1).performClick();
        row(page, R.id.districtList, 2).performClick();
        assertEquals("{\"fieldLabel\":\"秦淮区\",\"fieldName\":\"district\",\"value\":\"320104\"}", sent("onRegion"));
        assertEquals("秦淮区", tabText(0));
        assertFalse(popup().isShowing());
    }

    @Test
    public void regionAllReportsTheLevelAbove() {
        RegionSelectView page = regions();
        row(page, R.id.provinceList, 1).performClick();
        // City row 0 is the "all" entry, so the reply names the province level: province 江苏省, with
        // a value starting 320.
        row(page, R.id.cityList, 0).performClick();
        assertRegion("province 江苏省", "320");

        // Reopening keeps the province chosen before, so the city list can be tapped straight
        // away.
        open(0);
        row(page, R.id.cityList, 1).performClick();
        row(page, R.id.districtList, 0).performClick();
        assertRegion("city 南京市", "3201");

        open(0);
        row(page, R.id.provinceList, 0).performClick();
        // Province row 0 sends an empty object and sets the tab to 全部.
        assertEquals("{}", sent("onRegion"));
        assertEquals("全部", tabText(0));
    }

    @Test
    public void regionListsShownBeforeACityTapAnswerForTheShownProvinceAndCityAfterAReload() {
        RegionSelectView page = regions();
        RegionItem city = new RegionItem("南京市", "3201", 1);
        city.addList(new RegionItem("全部", "0", 2));
        city.addList(new RegionItem("秦淮区", "320104", 2));
        RegionItem province = new RegionItem("江苏省", "320", 0);
        province.addList(city);
        page.setDatas(Collections.singletonList(province));
        assertEquals(1, page.getChildCount());
        // A district is tapped before any city, and the reply is for the shown city, 南京市, from the
        // data set just above.
        row(page, R.id.districtList, 0).performClick();
        assertRegion("city 南京市", "3201");

        open(0);
        row(page, R.id.cityList, 0).performClick();
        row(page, R.id.districtList, 1).performClick();
        assertRegion("district 秦淮区", "320104");

        open(0);
        // After the province is tapped again, district row 0 still answers for the city the list
        // shows.
        row(page, R.id.provinceList, 0).performClick();
        row(page, R.id.districtList, 0).performClick();
        assertRegion("city 南京市", "3201");
    }

    @Test
    public void complexViewSendsFilledFieldsInSnOrderAndResetClearsThem() {
        // The fields are given in sn order 3, 1, 2 and are shown sorted by sn. So child 0 is the
        // TEXT field (sn 1) and child 2 is the DATE field (sn 3).
        navigate("[{'viewType':'COMPLEX_VIEW','label':'筛选','callback':'onForm','viewFieldList':["
                + "{'type':'DATE','label':'日期','name':'day','sn':3,'params':'yyyy-MM-dd'},"
                + "{'type':'TEXT','label':'名称','name':'name','sn':1},"
                + "{'type':'DIGITAL','label':'数量','name':'qty','sn':2}]}]");
        FilterFormView page = open(0);
        ViewGroup fields = page.findViewById(R.id.fieldContainer);
        ((EditText) fields.getChildAt(0).findViewById(R.id.fieldInput)).setText("笔");
        fields.getChildAt(2).findViewById(R.id.fieldValue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2024, 0, 15);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PageHarness.idle();
        click(page, R.id.confirmButton);
        // The reply is in sn order, and qty, left empty, is not sent.
        assertEquals("[{\"fieldLabel\":\"名称\",\"fieldName\":\"name\",\"value\":\"笔\"},"
                + "{\"fieldLabel\":\"日期\",\"fieldName\":\"day\",\"value\":\"2024-01-15\"}]", sent("onForm"));
        assertFalse(popup().isShowing());

        open(0);
        click(page, R.id.resetButton);
        click(page, R.id.confirmButton);
        assertEquals("[]", sent("onForm"));
    }

    @Test
    public void complexViewSkipsAFieldOfAnotherType() {
        navigate("[{'viewType':'COMPLEX_VIEW','label':'筛选','callback':'onForm','viewFieldList':["
                + "{'type':'SELECT','label':'状态','name':'status','sn':1},{'type':'TEXT','label':'名称','name':'name','sn':2}]}]");
        FilterFormView page = open(0);
        ViewGroup fields = page.findViewById(R.id.fieldContainer);
        // The SELECT field gets no row; only the TEXT field is shown.
        assertEquals(1, fields.getChildCount());
        ((EditText) fields.getChildAt(0).findViewById(R.id.fieldInput)).setText("笔");
        click(page, R.id.confirmButton);
        assertEquals("[{\"fieldLabel\":\"名称\",\"fieldName\":\"name\",\"value\":\"笔\"}]", sent("onForm"));
    }

    @Test
    public void listViewSendsClickedFieldAndNamesTab() {
        navigate("[{'viewType':'LIST_VIEW','label':'状态','callback':'onList','viewFieldList':["
                + "{'label':'全部','name':'status','value':''},{'label':'已完成','name':'status','value':'done'}]}]");
        FieldTabView page = open(0);
        // Tapping a row sends that field at once, names the tab after it and closes the popup.
        row(page, R.id.listView, 1).performClick();
        assertEquals("{\"fieldLabel\":\"已完成\",\"fieldName\":\"status\",\"value\":\"done\"}", sent("onList"));
        assertEquals("已完成", tabText(0));
        assertFalse(popup().isShowing());
    }

    @Test
    public void tagViewSendsCheckedTagsOnConfirmAndResetClearsThem() {
        navigate("[{'viewType':'TAG_VIEW','label':'标签','callback':'onTag','tagTypes':["
                + "{'name':'颜色','tags':[{'value':'红'},{'value':'蓝'},{'value':'绿'}]}]}]");
        TagFilterView page = open(0);
        // Row 0 holds the single tag type, and its grid holds one child per tag.
        ViewGroup grid = row(page, R.id.listView, 0).findViewById(R.id.tagGrid);
        grid.getChildAt(0).findViewById(R.id.tagLabel).performClick();
        grid.getChildAt(2).findViewById(R.id.tagLabel).performClick();
        click(page, R.id.confirmButton);
        // Children 0 and 2 are 红 and 绿, and both are sent with check true.
        assertEquals("[{\"check\":true,\"value\":\"红\"},{\"check\":true,\"value\":\"绿\"}]", sent("onTag"));
        assertEquals("红,绿", tabText(0));
        assertFalse(popup().isShowing());

        open(0);
        click(page, R.id.resetButton);
        click(page, R.id.confirmButton);
        assertEquals("[]", sent("onTag"));
        assertEquals("标签", tabText(0));
    }

    @Test
    public void tappingAnotherTabSwapsThePopupAndTappingItAgainClosesIt() {
        navigate("[{'viewType':'LIST_VIEW','label':'状态','callback':'a','viewFieldList':[]},"
                + "{'viewType':'TAG_VIEW','label':'标签','callback':'b','tagTypes':[]}]");
        assertTrue(open(0) instanceof FieldTabView);
        // Opening tab 1 while tab 0's popup shows swaps the content and deselects tab 0.
        assertTrue(open(1) instanceof TagFilterView);
        assertFalse(tab(0).isSelected());
        tab(1).performClick();
        // Tapping the open tab again closes its popup.
        assertFalse(popup().isShowing());
    }

    @Test
    public void emptyNavigatorHidesTheBar() {
        navigate("[{'viewType':'LIST_VIEW','label':'状态','callback':'a','viewFieldList':[]}]");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // An empty navigator hides the bar and removes every tab.
        navigate("");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getChildCount());
    }
}
