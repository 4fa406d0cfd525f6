/*
 * Reads, writes and removes typed values in one private SharedPreferences file that every call
 * shares. Strings pass through DesCipher on the way in and out, while Integer, Boolean, Float and
 * Long values are stored natively. Writes finish through EditorCompat, which uses apply when the
 * Editor class has it and commit otherwise.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 往SharedPreference中保存数据的工具类
 * 支持String boolean float int等基本类型数据的保存
 */
public class PreferenceUtils {

    // 保存在手机里面的文件名
	private static final String PREFERENCE_NAME = "app_preferences";

	/**
	 * 用于专门处理 SharedPreferences.Editor 方法兼容问题
	 */
	private static class EditorCompat {

		/**
		 * Looked up once, when the nested class is first used; null means apply is not available.
		 */
		private static final Method applyMethod = findApplyMethod();

		/**
		 * 兼容方式调用 SharedPreferences.Editor#apply() 方法<br/>
		 * 如果找到则使用apply执行，否则使用commit
		 * @param editor SharedPreferences.Editor 对象
		 */
		public static void applyOrCommit(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null){
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call throws, so the edit is still
			// written, here synchronously.
			editor.commit();
		}

		private static Method findApplyMethod() {
			try {
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}
	}

	/**
	 * 从SharedPreferences中取出各种类型对应的数据
	 * @param context 上下文，用于获取SharedPreferences
	 * @param key 获取对应key值的数据
	 * @param defValue 默认值，如果根据key值没找到数据，则返回该值
	 * @return 返回从SharedPreferences读到的值
	 */
	public static Object getPreference(Context context, String key, Object defValue) {

		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// The default's runtime type picks the getter, so it must be one of the five handled
		// types. Any other type, or null, makes the method return null.
		if (defValue instanceof String) {
			String def = sp.getString(key, (String) defValue);
			// An empty stored value, or an empty default when the key is absent, is returned
			// without any decryption.
			if ("".equals(def)){
				return "";
			}
			// When the key is absent, the default goes through decrypt as well. If decryption
			// throws, the value is returned exactly as it was read.
			try {
				def= DesCipher.decrypt(def);
			} catch (Exception e) {
			}
			return def;
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		}
		return null;
	}

	/**
	 * 往SharedPreferences里添加或修改对应的key的value值
	 * @param context 传进来的上下文，用于获取SharedPreferences
	 * @param key 需要添加或者修改的key
	 * @param value 对应key要添加或修改的值
	 */
	public static void putPreference(Context context, String key, Object value) {
		
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		savePreference(sp, key, value);
	}

	/**
	 * 向SharedPreferences中写入各种类型对应的数据
	 * @param sp SharedPreferences 实例
	 * @param key 保存字段key
	 * @param value 要保存的数据
	 */
	public static void savePreference(SharedPreferences sp, String key, Object value) {
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof String) {
			try {
				// If encryption throws, the plain string is stored instead; the read side hands it
				// back as-is when its own decrypt fails.
				editor.putString(key, DesCipher.encrypt((String) value));
			} catch (Exception e) {
				editor.putString(key, (String) value);
			}
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}else  {
			// Any other type is saved as its toString() text without encryption, so value must not
			// be null here.
			editor.putString(key,  value.toString());
		}
		EditorCompat.applyOrCommit(editor);
	}

	/**
	 * to remove preference with the specified key.
	 * @param context context
	 * @param key key
	 */
	public static void removePreference(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		EditorCompat.applyOrCommit(editor);
	}

}
