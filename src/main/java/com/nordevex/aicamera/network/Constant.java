/*
 * Shared integer codes that tag requests and their results, plus folder prefixes, file suffixes,
 * Weibo login settings, a mutable Bluetooth flag and local save paths. Most codes run upward from
 * 1000, one per request; a few values repeat, and a few sit outside that run.
 */
package com.nordevex.aicamera.network;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final int POSTSTRING = 1001;
    public static final int UPLOADFILE = 1002;
    public static final int DOWNLOADFILE = 1003;
    public static final int GETHTML = 1000;
    public static final int GETIMAGE = 1004;
    /**
     * Same value as POSTSTRING. The two cannot both be case labels in one switch, because Java
     * rejects duplicate labels, and any handler keyed on the int sees them as one code.
     */
    public static final int LOGIN = 1001;
    public static final int CHANGEOWNERUSER = 1005;
    /**
     * Same value as GETIMAGE, so the same collision rule as for LOGIN applies.
     */
    public static final int GETUSERCUSTOMERLISTBYUSERID = 1004;
    public static final int GETUSERTESTREPORTLISTBYUSERID = 1006;
    public static final int UPDATEUSERINFO = 1007;
    public static final int DELETEUSERCUSTOMER = 1008;
    public static final int deleteReportInfoById = 1009;//删除用户检测报告
    public static final int getUserReportList = 1010;//获取此用户的检测报告
    public static final int getReportInfoById = 1011; //获取单个报告的详细信息
    public static final int getUserReportStaticsListByUserId = 1012;//获取统计数据
    public static final int addFeedBack = 1013; //添加反馈信息
    public static final int sedMsg = 1014; //获取验证码
    public static final int validateCodeAndUserPhone = 1015; //判断是否有验证码
    public static final int updateUserPhone = 1016; //修改手机号码
    public static final int sedMsg2 = 1017; //获取验证码
    public static final int validateCodeAndUserPhone2 = 1018; //判断是否有验证码
    public static final int deleteUser = 1019; //删除用户（注销用户）
    public static final int changeCurrentUser = 1020; //切换用户
    public static final int plginLogins = 1021; //三方登陆
    /**
     * Uses 10210, outside the sequential run, so it does not collide with plginLogins or any other
     * numbered code.
     */
    public static final int plginLogins2 = 10210; //三方登陆
    public static final int getMessageListByUser = 1022; //获取消息列表
    public static final int getUserInfoById = 1023; //获取用户详细信息
    public static final int jiebang = 1024; //解除绑定
    public static final int bangDing = 1025; //绑定
    /**
     * 1111 sits apart from the sequential codes, as does WBLOGIN at 1113, so both stay clear of
     * the run that ends at 1047.
     */
    public static final int loadMore = 1111; //加载更多
    public static final int messageRead = 1026; //消息阅读标记
    public static final int GETALSTS = 1027; //获取阿里云的sts
    public static final int getShareInfo = 1028; //分享给好友（微信好友、微信朋友圈、QQ好友）
    public static final int getVersion = 1029; //版本号
    public static final int bindUserPhone = 1030; //绑定手机号
    public static final int getKnowledgeList = 1031; //护肤知识
    public static final int getKnowledgeRead = 1032; //护肤知识
    public static final int getAddSkincare = 1033; //添加保养记录
    public static final int queryBySkincareRecordNo = 1034; //查看详细护肤记录
    public static final int querySkincarePage = 1035; //查看个人保养记录
    public static final int querySumaryInfo = 1036; //查看个人保养的指标数据
    public static final int queryInstrumentList = 1037; //获取仪器列表
    public static final int bindDevice = 1038; //仪器绑定
    public static final int logout = 1039; //退出登录
    public static final int addErrorLog = 1040; //错误日志
    public static final int addSySkincare = 1041; //添加仪器保养记录
    public static final int querySySkincarePage = 1042; //查看仪器保养记录
    public static final int querySySumaryInfo = 1043; //仪器评估记录
    public static final int queryBySySkincareRecordNo = 1044; //仪器评估记录
    public static final int getWeatherInfo = 1045; //获取天气
    public static final int gatInstrumentInfo = 1046; //镜子的信息
    public static final int gatFaceDistance = 1047; //获取脸部距离（多重检测）

    /**
     * Each folder prefix ends in a slash so a name can be appended directly; for example,
     * IMG_DETECT + "a" + PICTURE_IMG_SUFFIX gives detect/a.jpg.
     */
    public static final String IMG_PROFILE = "profile/";
    public static final String IMG_DETECT = "detect/";
    public static final String IMG_YIYUAN = "yiyuan/";
    public static final String IMG_FEEDBACK = "feedback/";
    public static final String VIDEO_IMG_SUFFIX = ".mp4";
    public static final String PICTURE_IMG_SUFFIX = ".jpg";

    public static final int WBLOGIN = 1113;
    public static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY";  // 应用的APP_KEY
    public static final String WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"; // 应用的回调页
    // 应用申请的高级权限
    public static final String WB_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Not final, so any code may change it. It starts false on every process start because nothing
     * persists it.
     */
    public static boolean IS_BLUETOOTH_CONNECTED=false;

    /**
     * Computed once at class load from the external storage root. The two save paths below read
     * it, so it must stay declared above them.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "camera2demo";
    /**
     * Both save paths end with a separator so a file name joins directly; for example,
     * SAVE_PIC_PATH + "a" + PICTURE_IMG_SUFFIX gives BASE_DIR/pic/a.jpg.
     */
    public static final String SAVE_VIDEO_DIR = BASE_DIR+ File.separator + "video"+File.separator;
    public static final String SAVE_PIC_PATH = BASE_DIR + File.separator + "pic"+File.separator;
}
