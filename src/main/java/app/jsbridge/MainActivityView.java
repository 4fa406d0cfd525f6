package app.jsbridge;

import io.onemore.h5.bean.FooterItem;
import io.onemore.h5.bean.JSCallBack;
import io.onemore.h5.bean.TopMenu;
import io.onemore.h5.bean.ViewPicBean;
import io.onemore.h5.widget.tab.bean.TabViewRender;

import java.util.List;

public interface MainActivityView {
  /**
   * 显示二维码
   * @param content 二维码内容
   */
  void showQrCode(String content);

  /**
   * 获取当前URL
   * @return 返回当前URL
   */
  String getCurrentUrl();

  /**
   * 获取设备型号
   * @return 返回设备型号的JSON
   */
  String getDeviceModel();

  /**
   * 设置底部标签的角标
   * @param index 标签索引
   * @param text 角标内容
   */
  void setBottomBadge(int index, String text);

  /**
   * 开启或者关闭下拉刷新
   * @param enabled 为true时表示开启，为false时表示关闭
   */
  void setRefreshEnabled(boolean enabled);

  /**
   * 选择日期范围，并向JavaScript提供结果
   * @param callback 回调函数
   */
  void selectDateRange(JSCallBack callback);

  /**
   * 执行H5回调
   * @param callback 回调函数
   */
  void executeCallback(JSCallBack callback);

  /**
   * 选择日期时间，并向JavaScript提供结果
   * @param callback 回调函数
   */
  void selectDate(JSCallBack callback);

  /**
   * 更新标题
   * @param title 标题内容
   * @param subtitle 副标题
   */
  void setTitle(String title, String subtitle);

  /**
   * 设置Header
   * @param menus 头部信息
   */
  void setTopMenus(List<TopMenu> menus);

  /**
   * 设置FooterItem,即底部item
   * @param items 底部item信息
   */
  void setFooterItems(List<FooterItem> items);

  /**
   * 设置Page中的Tab
   * @param tabs 页面的Tab的标签
   */
  void setTabs(List<TabViewRender> tabs);

  /**
   * 把内容和文件作为会话请求提交到服务器，响应交给JavaScript回调
   * @param authUrl 提交地址
   * @param authToken 认证令牌
   * @param actionId 请求映射
   * @param callBack 返回的JS信息
   * @param content 具体内容
   * @param jsonFiles 要提交的文件的JSON
   */
  void postData(String authUrl, String authToken, String actionId,
      JSCallBack callBack, String content, String jsonFiles);

  /**
   * 给js提供查看大图的功能
   */

  void showPictures(ViewPicBean bean);
}
