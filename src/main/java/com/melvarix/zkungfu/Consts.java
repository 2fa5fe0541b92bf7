/*
 * Holds the app's shared constants: relative storage folders under an external-storage root,
 * string keys for saved and passed values, and HTTP endpoint URLs built by joining a common
 * scheme, host and port prefix to service paths. The only behavior is serverUrl, which lets a
 * system property send any of these URLs to another host when it is called, without changing the
 * constants themselves.
 */
package com.melvarix.zkungfu;

import android.os.Environment;

/**
 * Declared abstract, so it is never instantiated directly, and every member is static.
 */
public abstract class Consts {
    /**
     * These three temp paths are relative, with no leading slash and a trailing slash, so a file
     * name can be appended to them directly.
     */
    public static final String XML_PATH = ".Temp/xml/";
    public static final String IMG_PATH = ".Temp/imgs/";
    public static final String DOWN_PATH = ".Temp/down/";
    /**
     * Computed once when the class loads, by concatenating the external storage directory's path
     * with "/zkf/". For a storage root of /sdcard this gives /sdcard/zkf/.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/zkf/";
    public static final String VERSION = "1";
    /**
     * HOST is the exact substring that serverUrl searches for. Every URL built from HTTP contains
     * it, and so does FOODIMAGEURL, which writes it out literally with a different port.
     */
    private static final String HOST = "203.0.113.10";
    /**
     * HTTP is built only from literals, so HTTP and every endpoint built from it are compile-time
     * constants, unlike ROOT_DIR.
     */
    private static final String HTTP = "http://" + HOST + ":9088";
    // 防止两次点击过快
    public static String timestr = "";
    // 是否获取过当前城市的位置
    public static final String GPSCURRENTCITY = "gpscurrentcity";
    // SharedPreferences的数据
    public static final String SHAREDDATA = "zkungfu";
    // 城市信息缓存
    public static final String SHAREDCATYNAME = "citybane";
    /**
     * These are plain string keys. If one is renamed, any value already saved or passed under the
     * old string is no longer found.
     */
    public static final String PASSWORD = "password";
    public static final String USERID = "userid";
    public static final String ISAUTOLOGIN = "isautologin";
    public static final String TEMPWD = "tempwd";
    public static final String LOGINTOWHERE = "logintowhere";
    public static final String ALLCUSTOMER = "allcustomer";
    public static final String SHOPIDSH = "shopid";
    // 当前货去区域的地址
    public static final String HUOQQYURL = HTTP
            + "/app/website/twebareacontroller/queryCurrentWebArea";
    //获取验证码
    public static final String SENDCODEURL = HTTP
            + "/app/website/phoneCode/sendCode?mobile=";
    //注册
    public static final String REGISTURL = HTTP
            + "/app/mobile/registUser";
    // 忘记密码(修改密码)
    public static final String RESETPWDURL = HTTP
            + "/app/mobile/resetPassword";
    public static final  String CUSTOMER = "customer";
    public static final  String FIRSTCUS = "firstcus";
    //获取首次登录
    public static final String TEMPCODE = "tempcode";
    // 保存成功登录的手机好
    public static final String REGPHONE = "regphone";
    public static final String CURRENTAREA = "currentarea";
    // 获取所有城市的bean
    public static final String CITYURL = HTTP
            + "/app/website/twebareacontroller/queryWebAreaPage";
    //查询商圈接口
    public static final String QUERYSHANGQUAN = HTTP
            + "/app/mobile/queryArea3";
    //获取预计时间的段url
    public static final String QUERYNEEDTIMEURL = HTTP
            + "/app/mobile/queryNeedTime";
    //优惠活动列表
    public static final String YHCENTERURL = HTTP
            + "/app/mobile/queryActivityList";
    //优惠后的费用
    public static final String YHINFO = HTTP
            + "/app/mobile/salesBtYdd";
    // 版本更新url
    public static final String CHECKUPDATEURL = HTTP
            + "/app/mobile/checkVersion";
    // 获取菜品的图片的url
    public static final String FOODIMAGEURL = "http://203.0.113.10:9087/fileServerApp/restful/imageProxyService/download?attachId=";
    //向后台确认提交的最终的订单
    public static final String CONFIRMDAN = HTTP
            + "/app/mobile/confirmBtYdd";
    /**
     * CITY and SHOP are int codes that tell the two selection kinds apart, so their values must
     * stay distinct.
     */
    public static final int CITY = 0;
    public static final int SHOP = 1;
    // 选择了商圈和餐厅所对应的信息
    public static final String SELECTEDCITY = "selectedcity";
    public static final String SELECTEDSHOP = "selectedshop";
    // 选择了商圈和餐厅所对应的id
    public static final String SELECTEDCITYID = "selectedcityid";
    public static final String SELECTEDSHOPID = "selectedshopid";
    //查询商圈接口
    public static final String QUERYCITYURL = HTTP
            + "/app/mobile/queryArea2";
    //点击这个获取城市列表
    public static final String SHANGHUURL = HTTP
            + "/app/mobile/queryArea";
    //查询饭菜列表详情的URL
    public static final String RICKFOOD = HTTP
            + "/app/mobile/queryDiningList";
    //查询饭菜详情的URL
    public static final String DETAILFOOD = HTTP
            + "/app/website/tcustomdiningclasslistonlinecontroller/queryProductDetailByCode?code=";
    //菜单
    public static final String HUOQUCAIDAN = HTTP
            + "/app/mobile/queryDiningMclass";
    //用户登录的接口
    public static final String LOGINURL = HTTP
            + "/app/mobile/loginUser";
    //查询当前用户的联系人信息
    public static final String LXRBYUSERIDURL = HTTP
            + "/app/mobile/queryAddressList";
    //查询历史订单接口
    public static final String ORDERDETAILRUL = HTTP
            + "/app/mobile/queryHistoryOrderList";
    //查询订单详情表头
    public static final String DDDS = "DDDS";
    /**
     * Like DDDS, these are field names kept as strings.
     */
    public static final String YSSJ = "YSSJ";
    public static final String YSFY = "YSFY";
    public static final String YSFYMIN = "YSFYMIN";
    //查询电话号码是否被注册
    public static final String PHONEISREGURL = HTTP
            + "/app/mobile/checkUserExist";
    //帮助中心的url
    public static final String HELPTITLE = HTTP
            + "/app/mobile/querySupportTypes";
    //帮助中心内容的url
    public static final String HELPCONTENT = HTTP
            + "/app/mobile/querySupportList";
    //客户提交的联系方式和送餐地址
    public static final String SAVEADDRESSURL = HTTP
            + "/app/mobile/saveAddress";
    //验证验证码的url
    public static final String VERIFYCODEURL = HTTP
            + "/app/mobile/verifyCode";

    // 系统属性 zkf.host 设置时，请求改发到该地址
    public static String serverUrl(String url) {
        // The property is read on every call and not cached, so setting it at runtime affects the
        // next URL built. When it is unset, the input URL is returned unchanged.
        String host = System.getProperty("zkf.host");
        return host == null ? url : url.replace(HOST, host);
    }
}
