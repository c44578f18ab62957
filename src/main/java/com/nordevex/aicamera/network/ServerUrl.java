/*
 * Holds the server addresses used for requests. HTTP, ENDPOINT, HTTP_RESOURCE and the WeChat and
 * Weibo bases can be overridden by JVM system properties, which are read once at class load. Most
 * endpoint fields are HTTP plus a path, joined during static initialization, so reassigning HTTP
 * later leaves them pointing at the old base. Instance fields build a second base, chosen from a
 * stored preference each time a ServerUrl is constructed. Two static methods assemble WeChat OAuth
 * addresses from runtime values.
 */
package com.nordevex.aicamera.network;

import com.nordevex.aicamera.utils.SPUtils;

public class ServerUrl {

    /**
     * Must stay declared before every field that reads it. Static initializers run in textual
     * order, and the qualified ServerUrl.HTTP references would otherwise see null and produce
     * strings such as nulluser/userLogin.
     */
    public static String HTTP = System.getProperty("aicamera.http", "http://203.0.113.1/app/");

    public static String ENDPOINT = System.getProperty("aicamera.endpoint", "https://oss-cn-beijing.aliyuncs.com");
    public static String BACKET_NAME = "example-bucket";
    public static String HTTP_RESOURCE = System.getProperty("aicamera.resource", "http://resource.example/");

    /**
     * These four are fixed absolute addresses and ignore the HTTP property.
     */
    public static String getHtml = "http://www.391k.com/api/xapi.ashx/info.json";
    public static String getImage = "http://images.csdn.net/20150817/1.jpg";//取得是个图片
    public static String getPost = "http://192.168.0.111:8012/app/photo/addAlbum";
    public static String uploadFile = "http://203.0.113.2:3000/upload/";
    /**
     * Each path here starts without a slash, so the base must end with one. A property value
     * ending in app without the slash would give appuser/userLogin.
     */
    public static String LOGIN = ServerUrl.HTTP + "user/userLogin";

    public static String userAnalysisByUserImage = ServerUrl.HTTP + "detect/customerSkinDetect"; //ai检测皮肤接口,点击检测按钮调用
    public static String getUserCustomerListByUserId = ServerUrl.HTTP + "user/getUserCustomerListByUserId";
    public static String getUserTestReportListByUserId = ServerUrl.HTTP + "customer/report/queryLastDetectReportByUserIdAndCustomerId";
    public static String updateUserInfo = ServerUrl.HTTP + "user/updateUserInfo";
    public static String changeOwnerUser = ServerUrl.HTTP + "customer/changeOwnerUser";
    public static String deleteUserCustomer = ServerUrl.HTTP + "user/deleteUserCustomer";
    public static String deleteReportInfoById = ServerUrl.HTTP + "customer/report/deleteDetectReportInfoByReportNo"; //删除报告
    public static String getUserReportList = ServerUrl.HTTP + "customer/report/queryDetectReportListByUserIdAndCustomerId"; //获取报告列表
    public static String getReportInfoById = ServerUrl.HTTP + "customer/report/queryDetectReportByUserIdAndReportId"; //获取一个报告的详细信息
    public static String getUserReportStaticsListByUserId = ServerUrl.HTTP + "customer/report/info/reportLineChartStaticsByUserIdAndCustomerId";//获取报告的线条图
    public static String getShareInfo = ServerUrl.HTTP + "customer/report/queryDetectShareInfoByUserIdAndReportId"; //分享给好友（微信好友、微信朋友圈、QQ好友）
    public static String addFeedBack = ServerUrl.HTTP + "feedback/addFeedBack"; //添加反馈信息
    public static String sedMsg = ServerUrl.HTTP + "user/sedSmsAuthCode"; //获取验证码
    public static String validateCodeAndUserPhone = ServerUrl.HTTP + "user/validateOldPhoneAuthCode"; //判断改验证码是否有效
    public static String updateUserPhone = ServerUrl.HTTP + "user/updateUserPhone"; //修改手机号
    public static String bindUserPhone = ServerUrl.HTTP + "user/bindUserPhone"; //绑定手机号
    public static String deleteUser = ServerUrl.HTTP + "user/deleteUser"; //删除用户（注销用户）
    public static String changeCurrentUser = ServerUrl.HTTP + "user/changeCurrentUser"; //切换用户
    public static String plginLogins = ServerUrl.HTTP + "user/threePartLogin"; //三方登陆
    public static String getMessageListByUser = ServerUrl.HTTP + "msg/getMessageListByUser"; //获取消息列表
    /**
     * getMessageRead and messageRead build the same address.
     */
    public static String getMessageRead = ServerUrl.HTTP + "msg/messageRead"; //消息阅读标记
    public static String getAlSts = ServerUrl.HTTP + "sts/get"; //获取阿里云的sts
    public static String getUserInfoById = ServerUrl.HTTP + "user/getUserInfoById"; //获取用户详细信息
    public static String jiebang = ServerUrl.HTTP + "user/unbindThreePart"; //解除绑定
    public static String bangDing = ServerUrl.HTTP + "user/bindThreePart"; //绑定
    public static String messageRead = ServerUrl.HTTP + "msg/messageRead"; //消息阅读标记
    /**
     * Holds only a relative path; unlike the fields around it, it is not joined to HTTP.
     */
    public static String getVersion = "version/getVersion"; //版本更新

    public static String getKnowledgeList = ServerUrl.HTTP + "knowledge/list"; //知识列表
    public static String getKnowledgeRead = ServerUrl.HTTP + "knowledge/read"; //知识阅读
    public static String getAddSkincare = ServerUrl.HTTP + "nlsgj/skincare/add"; //添加保养记录
    public static String addSySkincare = ServerUrl.HTTP + "sysgj/skincare/add"; //添加仪器保养记录
    public static String queryBySkincareRecordNo = ServerUrl.HTTP + "nlsgj/skincare/queryBySkincareRecordNo"; //查看详细护肤记录
    public static String querySkincarePage = ServerUrl.HTTP + "nlsgj/skincare/querySkincarePage"; //查看个人保养记录
    public static String querySumaryInfo = ServerUrl.HTTP + "nlsgj/skincare/querySumaryInfo"; //查看个人保养的指标数据
    public static String querySySkincarePage = ServerUrl.HTTP + "sysgj/skincare/querySkincarePage"; //查看个人保养记录
    public static String querySySumaryInfo = ServerUrl.HTTP + "sysgj/skincare/querySumaryInfo"; //查看个人保养的指标数据
    public static String queryBySySkincareRecordNo = ServerUrl.HTTP + "sysgj/skincare/queryBySkincareRecordNo"; //查看详细护肤记录
    public static String queryInstrumentList = ServerUrl.HTTP + "instrument/list"; //获取仪器列表
    public static String bindDevice = ServerUrl.HTTP + "instrument/bind"; //仪器绑定
    public static String logout = ServerUrl.HTTP + "user/logout";//退出登录
    public static String addErrorLog = ServerUrl.HTTP + "client/log/add";//错误日志上传
    public static String getWeatherInfo = ServerUrl.HTTP + "home/weatherInfo"; //获取天气
    public static String gatInstrumentInfo = ServerUrl.HTTP + "analysis/mirror/instrumentInfo"; //镜子的信息
    public static String gatFaceDistance = ServerUrl.HTTP + "analysis/mirror/takePictureAttr"; //获取脸部定位(多重检测)
    public static String gatSkincareInstrumentInfo = ServerUrl.HTTP + "nlsgj/instrumentInfo"; //逆龄时光机的信息
    public static String getNlsgjNeedSkipGuide = ServerUrl.HTTP + "nlsgj/guide/needSkip"; //是否跳过引导
    public static String setNlsgjSkipGuide = ServerUrl.HTTP + "nlsgj/guide/skip"; //跳过引导
    public static String getSkincareAdvice = ServerUrl.HTTP + "nlsgj/skincare/advice"; //护肤建议
    public static String getQuestList = ServerUrl.HTTP + "nlsgj/questionnaire/list"; //问卷题目
    public static String setSkinStatus = ServerUrl.HTTP + "nlsgj/skin/setStatus"; //提交肤质问卷
    public static String getSpyLevel = ServerUrl.HTTP + "nlsgj/level/list"; //强度档位
    public static String setSpyLevel = ServerUrl.HTTP + "nlsgj/level/set"; //设置强度
    public static String getSysConfig = ServerUrl.HTTP + "sys/config/list"; //系统配置(强度指令)
    public static String getOTAList = ServerUrl.HTTP + "nlsgj/ota/list"; //固件列表
    /**
     * The Weibo base comes from its own property, so it changes independently of HTTP, with
     * 2/users/show.json appended.
     */
    public static String getWeiboUserShow = System.getProperty("aicamera.weibo", "https://api.weibo.com/") + "2/users/show.json"; //微博用户信息

    /**
     * Instance fields initialize top to bottom on each construction: s is read first, ip picks
     * useIp when s is true and defaultIp otherwise, and API appends a fixed path to that choice.
     */
    public String defaultIp = "http://192.168.100.190:8080";
    public String useIp = "http://192.168.100.190:8080";
    /**
     * Read on every new ServerUrl(), so a changed preference affects only instances created after
     * the change.
     */
    public boolean s = SPUtils.getBoolean("isS", false);
    public String ip = s ? useIp : defaultIp;
    public String agentIp = ip;
    public String API = agentIp + "/btlcommon/UserCompMapping/";

    /**
     * The code is inserted into the query exactly as passed, and the base comes from the
     * aicamera.wechat property.
     */
    public static String getWXToken(String code) {
        return System.getProperty("aicamera.wechat", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
    }

    /**
     * The token and openid are appended as given. The base is read from the same property as in
     * getWXToken, so both addresses move together.
     */
    public static String getWXUserInfo(String token, String openid) {
        return System.getProperty("aicamera.wechat", "https://api.weixin.qq.com/") + "sns/userinfo?access_token=" + token + "&openid=" + openid;
    }

    /**
     * A fixed address that does not depend on HTTP.
     */
    public static String downloadFile = "http://p.gdown.baidu.com/67327e8c8685bca04ccdd877dea57de6d44a01c4b3dedcf2a3e14a80da15b6c5633bfee4dafdbfc9a23b0541b9c595fabff514f4f95de457c2d85bcf9c73b5f4fdce21e0a06cd1829cfe52a561251e8dd2cda14c3089995a37860ab1619402fe3e143b38212ed7ae6f73caf02cf2b7eb494c21cce868c5abbf05fce5593b27fcdeecc405ba08a97ec964642314f444ff96c586125818c11dd0ef497961b1c8fd24aa654001e8ce1b7da5d826ad0aa21f3651f5e0abd6be3f1538926fee90cd002550638cf98ad3fe3b05ecc7f9fa138fce273455fa5877c35a225c555a91eaa5ce69af76bc1f38d31220c93f73ecd73854cae34f9a1fc070bae0bcdcea929b9e2dc5a65113bc2c41";
}
