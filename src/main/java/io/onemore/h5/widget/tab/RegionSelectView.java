/*
 * Three linked lists let the user pick a province, city and district from a tree of RegionItem,
 * each level shown by its own RegionAdapter. setDatas stores the tree and rebuilds the lists; a
 * province tap loads its cities and its first city's districts, and a city tap loads that city's
 * districts. The listener hears only a final pick (a "0"-valued province, a "0"-valued city
 * reported as its province, or any district), and showText is updated to match. onHide and onShow
 * save and restore each list's scroll position while the popup is closed.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.ui.res.ResourceIds;
import app.ui.res.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.RegionItem;

import java.util.ArrayList;
import java.util.List;

public class RegionSelectView extends LinearLayout implements TabLifecycle {
    private RegionAdapter provinceAdapter, cityAdapter, districtAdapter;
    private OnRegionSelectListener listener;
    private ListView provinceList, cityList, districtList;
    
    /**
     * Indexes into regions and into the chosen province's cities; both become 0 once initViews
     * runs.
     */
    private int selectedProvince = -1, selectedCity = -1, selectedDistrict;
    private List<RegionItem> regions = new ArrayList<>();
    private Context context;
    /**
     * Label of the current pick, read through getShowText; this default stands until the first
     * reported pick.
     */
    private String showText = "不限";
    /**
     * First visible row of each list, saved by onHide; -1 means nothing has been saved yet, and
     * onShow then leaves that list where it is.
     */
    private int savedProvince = -1, savedCity = -1, savedDistrict = -1;
    
    public RegionSelectView(Context context) {
        super(context);
        this.context = context;
        regions.clear();
    }
    
    /**
     * Needs at least one province, since the city and district lists start from regions.get(0).
     * The province listener uses cityAdapter and districtAdapter, which are assigned further down;
     * this works because it runs only on a tap, after this method has finished.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Removes the previously inflated lists so repeated setDatas calls do not stack layouts.
        removeAllViews();
        inflater.inflate(ResourceLayouts.regionSelect, this, true);
        provinceList = (ListView) findViewById(ResourceIds.provinceList);
        cityList = (ListView) findViewById(ResourceIds.cityList);
        districtList = (ListView) findViewById(ResourceIds.districtList);
        
        provinceAdapter = new RegionAdapter(context);
        provinceAdapter.setLevel(0);
        provinceAdapter.setItems(regions);
        provinceList.setAdapter(provinceAdapter);
        provinceAdapter.setOnRegionClickListener(new RegionAdapter.OnRegionClickListener() {
            
            @Override
            public void onRegionClick(View view, int position) {
                // A re-tap of the current province is ignored, except for province 0, which is
                // already current by default and so would otherwise never respond to its first
                // tap.
                if (position < regions.size() && (selectedProvince != position || position == 0)) {
                    selectedProvince = position;
                    selectedCity = 0;
                    selectedDistrict = -1;
                    
                    RegionItem item = (RegionItem) provinceAdapter.getItem(position);
                    cityAdapter.clearChecks();
                    // Each new child list starts with index 0 as the selection that select moves
                    // away from, in line with the cleared checks.
                    cityAdapter.selectedPosition = 0;
                    districtAdapter.clearChecks();
                    districtAdapter.selectedPosition = 0;
                    // A province whose value is not "0" needs at least one city, since its first
                    // city's districts are loaded.
                    if (!item.getValue().equals("0")) {
                        cityAdapter.setItems(regions.get(selectedProvince).getList());
                        districtAdapter.setItems(regions.get(selectedProvince).getList().get(0).getList());
                    } else {
                        // 不显示子列表，但返回选中结果
                        cityAdapter.setItems(new ArrayList<RegionItem>());
                        districtAdapter.setItems(new ArrayList<RegionItem>());
                        showText = "不限地区";
                        if (listener != null) {
                            listener.onRegionSelected(position, item);
                        }
                    }
                    cityAdapter.notifyDataSetChanged();
                    districtAdapter.notifyDataSetChanged();
                }
            }
        });
        
        cityAdapter = new RegionAdapter(context);
        cityAdapter.setLevel(1);
        // The first province's cities, and its first city's districts, are shown before any tap.
        selectedProvince = 0;
        selectedCity = 0;
        cityAdapter.setItems(regions.get(0).getList()); // 默认显示第一个省份的城市列表
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnRegionClickListener(new RegionAdapter.OnRegionClickListener() {
            
            @Override
            public void onRegionClick(View view, int position) {
                // Same rule as the province list: re-tapping the current city does nothing unless
                // it is city 0.
                if (position < regions.get(selectedProvince).getList().size() && (selectedCity != position || position == 0)) {
                    selectedCity = position;
                    selectedDistrict = -1;
                    
                    RegionItem item = (RegionItem) cityAdapter.getItem(position);
                    districtAdapter.clearChecks();
                    districtAdapter.selectedPosition = 0;
                    // Only a city whose value is not "0" loads districts; the other branch empties
                    // the district list and reports the province instead.
                    if (!item.getValue().equals("0")) {
                        districtAdapter.setItems(regions.get(selectedProvince).getList().get(selectedCity).getList());
                    } else {
                        districtAdapter.setItems(new ArrayList<RegionItem>());
                        // 选中“不限”城市时返回所属省份
                        item = (RegionItem) provinceAdapter.getItem(selectedProvince);
                        showText = item.getName();
                        if (listener != null) {
                            listener.onRegionSelected(position, item);
                        }
                    }
                    districtAdapter.notifyDataSetChanged();
                }
            }
        });
        
        districtAdapter = new RegionAdapter(context);
        districtAdapter.setLevel(2);
        // A first province with no cities gives an empty district list rather than reading a first
        // city.
        if (regions.get(0).getList().size() == 0) {
            districtAdapter.setItems(new ArrayList<RegionItem>());
        } else {
            districtAdapter.setItems(regions.get(0).getList().get(0).getList());
        }
        districtList.setAdapter(districtAdapter);
        districtAdapter.setOnRegionClickListener(new RegionAdapter.OnRegionClickListener() {
            
            @Override
            public void onRegionClick(View view, int position) {
                // Every tap on an existing district is reported, even a repeat of the same
                // district.
                if (position < districtAdapter.getCount()) {
                    selectedDistrict = position;
                    
                    RegionItem item = (RegionItem) districtAdapter.getItem(position);
                    // A "0" district reports the city whose districts are shown.
                    if (item.getValue().equals("0")) {
                        item = (RegionItem) cityAdapter.getItem(selectedCity);
                    }
                    showText = item.getName();
                    if (listener != null) {
                        listener.onRegionSelected(position, item);
                    }
                    // When the district was reached with the default first city or province never
                    // tapped, their items are marked checked here; no redraw is requested for
                    // those lists.
                    if (selectedCity == 0 && !((RegionItem) cityAdapter.getItem(selectedCity)).isCheck()) {
                        ((RegionItem) cityAdapter.getItem(selectedCity)).setCheck(true);
                    }
                    if (selectedProvince == 0 && !((RegionItem) provinceAdapter.getItem(selectedProvince)).isCheck()) {
                        ((RegionItem) provinceAdapter.getItem(selectedProvince)).setCheck(true);
                    }
                }
            }
        });
    }
    
    @Override
    public void onShow() {
        // setSelection scrolls each list back to the row that was first visible when the popup
        // last closed.
        if (savedProvince != -1) {
            provinceList.setSelection(savedProvince);
        }
        if (savedCity != -1) {
            cityList.setSelection(savedCity);
        }
        if (savedDistrict != -1) {
            districtList.setSelection(savedDistrict);
        }
    }
    
    @Override
    public void onHide() {
        savedProvince = provinceList.getFirstVisiblePosition();
        savedCity = cityList.getFirstVisiblePosition();
        savedDistrict = districtList.getFirstVisiblePosition();
    }
    
    public int getDataCount() {
        return regions.size();
    }
    
    public String getShowText() {
        return showText;
    }
    
    /**
     * Copies the list, then rebuilds all three lists and resets the selection to the first
     * province and its first city.
     */
    public void setDatas(List<RegionItem> datas) {
        regions.clear();
        regions.addAll(datas);
        
        initViews(context); // after set or reset data, need re-initial.
    }
    
    public void setOnSelectListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }
    
    public interface OnRegionSelectListener {
        void onRegionSelected(int position, RegionItem item);
    }
}
