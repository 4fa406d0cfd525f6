/*
 * Exposes the shared SQLite database to page script through JavascriptInterface methods: replacing
 * the department table from a JSON array, running raw SQL, returning query rows as a JSON array of
 * column-to-value maps, and inserting parallel column and value arrays. Each script-facing method
 * catches its own exceptions, shows the message as a toast, logs it, and returns an empty or
 * failure value instead of throwing. A separate native path builds a department tree of Node
 * objects by repeated parent_id queries. The constructor fetches the database once from the
 * DatabaseHelper singleton, and every method works on that one handle.
 */
package app.jsbridge;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.helper.DatabaseHelper;
import app.helper.Logger;
import app.helper.ToastUtils;

import com.alibaba.fastjson.JSON;

import io.onemore.h5.activity.MainActivity;
import io.onemore.h5.bean.Department;
import io.onemore.h5.widget.tab.bean.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JavascriptDbHelper {
    private static final String TAG = "JavascriptDbHelper";

    /**
     * Used as the context for toasts and for reaching the database helper.
     */
    public MainActivity activity;

    /**
     * Taken once from DatabaseHelper in the constructor and shared by every query and write below.
     */
    public SQLiteDatabase sqLiteDatabase;

    public JavascriptDbHelper(MainActivity activity) {
        this.activity = activity;
        sqLiteDatabase =
                DatabaseHelper.getInstance(activity).getDatabase();
    }

    /**
     * Replaces the whole department table with the parsed list; empty input, or a JSON array with
     * no items, returns before the table is touched, so an empty payload never clears existing
     * rows.
     */
    @JavascriptInterface
    public void saveDepartments(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<Department> departments = JSON.parseArray(json, Department.class);
            if (departments == null || departments.isEmpty()) {
                return;
            }
            // The delete and all inserts share one transaction, so if anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the previous rows stay.
            sqLiteDatabase.beginTransaction();
            try {
                sqLiteDatabase.delete(DatabaseHelper.departmentTable, null, null);
                for (Department dept : departments) {
                    ContentValues values = new ContentValues();
                    values.put("id", dept.getId());
                    values.put("name", dept.getName());
                    values.put("parent_id", dept.getParentId());
                    values.put("sort_id", dept.getSortId());
                    sqLiteDatabase.insert(DatabaseHelper.departmentTable, null, values);
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception e) {
            // Reached by JSON parse failures as well as database errors; either way nothing is
            // committed.
            ToastUtils.getInstance(activity).showMessage(e.getMessage());
            Logger.error(TAG, "", e);
        }
    }

    /**
     * 执行sql语句 建表，增删改查语句处理
     */
    @JavascriptInterface
    public boolean execSQL(String sql) {
        // Returns true only when execSQL completes without an exception; any error yields false
        // after a toast and a log entry.
        try {
            Logger.verbose(TAG, "----execSQL----" + sql);
            sqLiteDatabase.execSQL(sql);
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            Logger.error(TAG, "", e);
            return false;
        }
    }

    /**
     * <p>
     * 查询list<map<k, v>>，用JSON.toJSONStringWithDateFormat()将list<map<k, v>>转换为string；查询出错时返回空字符串
     */
    @JavascriptInterface
    public String select(String sql) {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        String s = "";
        Cursor c = null;
        try {
            Logger.verbose(TAG, "----queryListMap----" + sql);
            // Selection arguments are empty, so any values must already be written into the SQL
            // text.
            c = sqLiteDatabase.rawQuery(sql, new String[]{});
            // 获取database Column size
            int size = c.getColumnCount();
            // Each row becomes one map keyed by column name: floats become Double, integers Long,
            // text String, and NULL an explicit null entry; BLOB columns are left out. If two
            // columns share a name, the later value replaces the earlier one in that row's map.
            while (c.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                for (int i = 0; i < size; i++) {
                    int type = c.getType(i);
                    switch (type) {
                        case Cursor.FIELD_TYPE_FLOAT:
                            map.put(c.getColumnName(i), c.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            map.put(c.getColumnName(i), c.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            map.put(c.getColumnName(i), c.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            map.put(c.getColumnName(i), null);
                            break;
                        default:
                            // BLOB等其他类型的列不放入结果
                            break;
                    }
                }
                mapList.add(map);
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            Logger.error(TAG, "", e);
            // An error returns the empty string, which script can tell apart from the empty array
            // "[]" returned for a query with no rows.
            return s;
        } finally {
            // The cursor is closed on both the success and the error path.
            if (c != null) {
                c.close();
            }
        }
        // For example, one row with id 3 and name "A" gives a one-element array holding an object
        // with keys id and name.
        s = JSON.toJSONStringWithDateFormat(mapList, "yyyy-MM-dd HH:mm:ss");
        return s;
    }

    /**
     * Columns and values are matched by index. A values array shorter than columns throws inside
     * the loop and is reported as 0, and extra values are ignored. Otherwise the result of
     * SQLiteDatabase.insert is returned as is.
     */
    @JavascriptInterface
    public long insert(String table, String[] columns, Object[] values) {
        try {
            Logger.verbose(TAG, table + "," + "columns size:" + columns.length + ", values size:"
                    + values.length);
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                ContentValuesPut(contentValues, columns[i], values[i]);
            }
            return sqLiteDatabase.insert(table, null, contentValues);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            Logger.error(TAG, "", e);
            return 0;
        }
    }

    public void close() {
        // Do Nothing
    }

    /**
     * Picks the typed ContentValues.put by the exact runtime class name. A null value is stored as
     * an empty string, not SQL NULL. Unmatched types such as byte[] put nothing, so that column is
     * missing from the insert.
     */
    private void ContentValuesPut(ContentValues vls, String key, Object o) {
        if (o == null) {
            vls.put(key, "");
            return;
        }
        String className = o.getClass().getName();

        if (className.equals("java.lang.String")) {
            vls.put(key, o.toString());
        } else if (className.equals("java.lang.Integer")) {
            vls.put(key, Integer.valueOf(o.toString()));
        } else if (className.equals("java.lang.Float")) {
            vls.put(key, Float.valueOf(o.toString()));
        } else if (className.equals("java.lang.Double")) {
            vls.put(key, Double.valueOf(o.toString()));
        } else if (className.equals("java.lang.Boolean")) {
            vls.put(key, Boolean.valueOf(o.toString()));
        } else if (className.equals("java.lang.Long")) {
            vls.put(key, Long.valueOf(o.toString()));
        } else if (className.equals("java.lang.Short")) {
            vls.put(key, Short.valueOf(o.toString()));
        } else {
            // byte[] etc
        }
    }

    /**
     * 递归查找node的子部门(直接查找departments)
     */
    public List<Node> getDepartments(Node node, List<Node> lstNode) {
        // Depth-first walk: each child found by the node's value as parent_id is attached to the
        // node, appended to lstNode and expanded before its next sibling. For example, with root 0
        // having children 1 and 2 by sort_id and 1 having child 5, lstNode gets 1, 5, 2.
        List<Node> tmpNodes = getChildDepartments(node.getValue());
        if (tmpNodes != null && !tmpNodes.isEmpty()) {
            for (Node n : tmpNodes) {
                node.add(n);
                // Children of the value-0 root get no parent link, so top-level departments stay
                // parentless.
                if (node.getValue() != 0)
                    n.setParent(node);
                lstNode.add(n);
                getDepartments(n, lstNode);
            }
            // After a node gains children, any entry in lstNode with the same value is swapped for
            // this instance, so the list holds the node that carries the children. This runs only
            // when children were found.
            for (int i = 0; i < lstNode.size(); i++) {
                if (lstNode.get(i).getValue() == node.getValue()) {
                    lstNode.set(i, node);
                }
            }
        }
        return lstNode;
    }

    /**
     * 根据parent_id查当前部门下的子部门 子部门按sort_id排序
     */
    private List<Node> getChildDepartments(int parent_id) {
        // parent_id is an int, so only its digits go into the SQL. Only column 0 (id) and column 1
        // (name) are read into each Node, and rows keep the sort_id order.
        List<Node> list = new ArrayList<Node>();
        String sql = "SELECT sd.id,sd.name,sd.parent_id,sd.sort_id FROM department AS sd WHERE sd.parent_id = "
                + parent_id + " ORDER BY sd.sort_id";
        Cursor c = sqLiteDatabase.rawQuery(sql, null);
        c.moveToFirst();
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            Node node = new Node(c.getString(1), c.getInt(0));
            list.add(node);
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * 获取字符串, 格式如： a = ? and b = ? ...
     */

    private String initWhereSqlFromArray(String[] arr) {
        // Joins the names as "name = ?" clauses with "and". For example, ["a", "b"] gives "a = ?
        // and b = ? ", and an empty array gives "".
        int index = 0;
        StringBuffer buffer = new StringBuffer();
        for (String str : arr) {
            buffer.append(str);
            buffer.append(" = ? ");
            if (index < arr.length - 1) {
                buffer.append(" and ");
            }
            index += 1;
        }
        return buffer.toString();
    }

    /**
     * 返回map: whereSql -> buffer, whereSqlParam -> 参数数组
     */
    private Map<String, Object> initWhereSqlFromMap(Map<String, String> m) {
        // Builds the clause text and the parameter array in the same pass over the keys, so the
        // i-th placeholder always matches paramArr[i]. For example, {a: "1"} gives whereSql "a = ?
        // " and params ["1"]. whereSql holds the StringBuffer itself, not a String.
        Set<String> set = m.keySet();
        String[] paramArr = new String[m.size()];
        Iterator<String> it = set.iterator();
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        while (it.hasNext()) {
            String key = it.next();
            buffer.append(key);
            buffer.append(" = ? ");
            paramArr[index] = m.get(key);
            if (index < set.size() - 1) {
                buffer.append(" and ");
            }
            index += 1;
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("whereSql", buffer);
        result.put("whereSqlParam", paramArr);
        return result;
    }
}
