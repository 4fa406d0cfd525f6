/*
 * Robolectric tests that call the dbHelper bridge of a freshly started page, as the page's script
 * would. Statements go through execSQL and reads through select, whose JSON text is parsed before
 * comparing. A failing statement returns false from execSQL or the empty string from select, and
 * shows a toast with the SQLite error text. saveDepartments takes a JSON list of departments and
 * replaces the department table with it. Unparseable input leaves the table as it was, and a save
 * that fails must not leave a transaction open.
 */
package app.jsbridge;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.onemore.h5.PageHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JavascriptDbHelperTest {

    private JavascriptDbHelper db;

    @Before
    public void start() {
        // The bridge is the object the started page registered on its WebView under the name
        // dbHelper.
        db = PageHarness.db(PageHarness.start("http://localhost/db.html"));
    }

    private void table(String name, String columns) {
        // Dropping first keeps the CREATE from failing on a table of the same name; both
        // statements must report true.
        assertTrue(db.execSQL("DROP TABLE IF EXISTS " + name));
        assertTrue(db.execSQL("CREATE TABLE " + name + " (" + columns + ")"));
    }

    private void assertRows(String expected, String sql) {
        // Comparing parsed arrays ignores key order and spacing in the bridge's JSON text.
        assertEquals(JSON.parseArray(expected), JSON.parseArray(db.select(sql)));
    }

    @Test
    public void execSqlRunsStatementsAndToastsBadSql() {
        table("note", "id INTEGER PRIMARY KEY, text TEXT");
        assertTrue(db.execSQL("INSERT INTO note (text) VALUES ('a')"));
        assertRows("[{\"id\":1,\"text\":\"a\"}]", "SELECT * FROM note");

        assertFalse(db.execSQL("INSERT INTO nowhere VALUES (1)"));
        // The failed insert returns false and toasts SQLite's own message for the missing table.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
    }

    @Test
    public void selectReturnsRowsWithTypedColumns() {
        table("typed", "i INTEGER, r REAL, s TEXT, n TEXT, b BLOB");
        db.execSQL("INSERT INTO typed VALUES (7, 2.5, '7', NULL, x'00')");
        // The expected row shows which columns select leaves out: n (NULL) and b (BLOB) are
        // absent, while s keeps the text '7' and i the number 7.
        assertRows("[{\"i\":7,\"r\":2.5,\"s\":\"7\"}]", "SELECT * FROM typed");

        // A failing select gives the empty string, not an empty array, and also toasts.
        assertEquals("", db.select("SELECT * FROM nowhere"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
    }

    @Test
    public void selectKeepsLongAndDoubleValuesAndAnEmptyResultIsAnEmptyList() {
        table("wide", "t INTEGER, lon REAL");
        db.execSQL("INSERT INTO wide VALUES (1700000000000, 114.305678)");
        // 1700000000000 is above the int maximum of 2147483647, and 114.305678 needs double
        // precision; both must come back unchanged.
        assertRows("[{\"t\":1700000000000,\"lon\":114.305678}]", "SELECT * FROM wide");
        // No matching rows gives the text [], kept apart from the empty string that marks an
        // error.
        assertEquals("[]", db.select("SELECT * FROM wide WHERE t = 0"));
    }

    @Test
    public void insertReturnsNewRowId() {
        table("item", "id INTEGER PRIMARY KEY, name TEXT, qty INTEGER, price REAL, note TEXT");
        // insert returns the new row id, 1 and then 2; the null note is read back as an empty
        // string.
        assertEquals(1, db.insert("item", new String[]{"name", "qty", "price", "note"}, new Object[]{"pen", 3, 1.5, null}));
        assertEquals(2, db.insert("item", new String[]{"name"}, new Object[]{"ink"}));
        assertRows("[{\"id\":1,\"name\":\"pen\",\"qty\":3,\"price\":1.5,\"note\":\"\"}]", "SELECT * FROM item WHERE id = 1");
    }

    @Test
    public void saveDepartmentsReplacesTheTable() {
        db.saveDepartments("[{\"id\":1,\"name\":\"销售\",\"parentId\":0,\"sortId\":1},{\"id\":2,\"name\":\"华东\",\"parentId\":1,\"sortId\":1}]");
        // The second call replaces every row, so only department 5 is left; the parentId and
        // sortId keys are stored in the parent_id and sort_id columns.
        db.saveDepartments("[{\"id\":5,\"name\":\"财务\",\"parentId\":0,\"sortId\":2}]");
        String rows = "[{\"id\":5,\"name\":\"财务\",\"parent_id\":0,\"sort_id\":2}]";
        assertRows(rows, "SELECT * FROM department");

        // Input that is not JSON leaves the saved rows untouched.
        db.saveDepartments("not json");
        assertRows(rows, "SELECT * FROM department");
    }

    @Test
    public void saveDepartmentsThatFailsLeavesNoTransactionOpen() {
        // With the table gone the save must fail, and the helper must still end its transaction.
        assertTrue(db.execSQL("DROP TABLE department"));
        db.saveDepartments("[{\"id\":1,\"name\":\"销售\",\"parentId\":0,\"sortId\":1}]");
        assertFalse(db.sqLiteDatabase.inTransaction());
        // Puts the department table back with the columns saveDepartments writes.
        table("department", "id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, sort_id INTEGER");
    }
}
