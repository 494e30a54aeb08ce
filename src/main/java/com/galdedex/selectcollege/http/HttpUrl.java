/*
 * Gathers the server endpoints the app calls as public static string constants, so request code
 * uses a named constant instead of writing out a path. Almost every constant is BASE_URL followed
 * by a path of the form /api/<controller>/<action>, and BASE_URL is set from one of the two
 * private root constants, so one assignment decides which server all of them reach. ADD_PHONE_LIST
 * is the one complete URL that ignores BASE_URL. There are no methods and no mutable state. Each
 * value is a compile-time constant, which javac copies into every class that reads it, so callers
 * see a changed value only after they are recompiled.
 */
package com.galdedex.selectcollege.http;

/**
 * Holds only constants and no methods, so nothing here checks the strings. A mistyped path is not
 * caught until a request using it is made.
 */
public class HttpUrl {
    /**
     * Scheme, host and port with no trailing slash. Every path below starts with a slash, so
     * joining them gives exactly one separator between root and path.
     */
    private static final String ON_LINE = "https://www.api-host.example:8080";
    /**
     * Second root with the same shape as ON_LINE. It is private and affects requests only if
     * BASE_URL is assigned from it.
     */
    private static final String OFF_LINE = "https://203.0.113.10:9001";

    /**
     * Switch point for every BASE_URL-derived constant: assigning OFF_LINE here changes all of
     * them at once, because each is a constant expression built from this field. These values are
     * inlined into callers at compile time, so a partial rebuild can leave some classes on the old
     * root.
     */
    public static final String BASE_URL = ON_LINE;

    //通用接口
    public static final String GET_TIME = BASE_URL + "/api/publicApiController/getTime";
    /**
     * Each constant in this group is BASE_URL plus /api/publicApiController/ plus an action name.
     * The Java name is not always a letter-for-letter copy of the action (GET_QI_NIU_TOKEN maps to
     * getQiniuToken), so match server routes by path, not by constant name.
     */
    public static final String GET_RONGYUN_TOKEN = BASE_URL + "/api/publicApiController/getRongyunToken";
    public static final String GET_RONG_YUN_TOKEN_BY_EXPERT = BASE_URL + "/api/publicApiController/getRongyunTokenByExpert";
    public static final String SEARCH_GROUPAND_USER = BASE_URL + "/api/publicApiController/searchGroupAndUser";
    public static final String GET_CAROUSEL_LIST = BASE_URL + "/api/publicApiController/getCarouselList";
    public static final String GET_QI_NIU_TOKEN = BASE_URL + "/api/publicApiController/getQiniuToken";
    public static final String GET_VERSION = BASE_URL + "/api/publicApiController/getVersion";
    public static final String INDEX_SEARCH = BASE_URL + "/api/publicApiController/indexSearch";
    public static final String GET_AREA_DATA = BASE_URL + "/api/publicApiController/getAreaData";

    public static final String GET_CONFIG = BASE_URL + "/api/publicApiController/getConfig";
    public static final String ADD_REPORT = BASE_URL + "/api/publicApiController/addReport";
    public static final String ADD_IDEA = BASE_URL + "/api/publicApiController/addIdea";
    /**
     * The action is spelled getTypeSchCommentList. Any change to its letters or casing changes the
     * request path as well.
     */
    public static final String GET_TYPE_SCH_COMMENT_LIST = BASE_URL + "/api/publicApiController/getTypeSchCommentList";


    // 不走 BASE_URL 的独立服务
    public static final String ADD_PHONE_LIST = "https://www.phone-host.example:9001/api/phoneApiController/addPhoneList";

    /**
     * The user-account group starts here under userApiController. The value ends in getFriendList
     * while the constant is named GET_FIEND_LIST, so find callers by the constant name, not by the
     * action.
     */
    public static final String GET_FIEND_LIST = BASE_URL + "/api/userApiController/getFriendList";   // 得到朋友列表
    public static final String REDUCE_FREE_LEFT = BASE_URL + "/api/userApiController/reduceFreeLeft";
    public static final String DEL_FRIEND = BASE_URL + "/api/userApiController/delFriend";   //删除朋友
    public static final String GET_DYNAMIC_LIST = BASE_URL + "/api/userApiController/getDynamicList";   // 得到有关动态
    public static final String FIND_USER_LIST = BASE_URL + "/api/userApiController/findUserList";
    public static final String GET_USER_INFO = BASE_URL + "/api/userApiController/getUserInfo";   // 用户自己个人信息
    /**
     * This value resolves under expertApiController, unlike its userApiController neighbours.
     * Moving either controller affects only the constants whose path names it.
     */
    public static final String GET_USER_INFO_BY_ID = BASE_URL + "/api/expertApiController/getUserInfoById";   // 查看他人个人信息
    public static final String SAVE_INFO = BASE_URL + "/api/userApiController/saveInfo";   //   用于保存用户信息
    /**
     * HttpUrl.BASE_URL and bare BASE_URL refer to the same field, so qualified and unqualified
     * constants in this class get the same prefix.
     */
    public final static String ADD_COM_PLAIN = HttpUrl.BASE_URL + "/api/userApiController/addComplain";   // 提交投诉

    //专家部分
    public static final String GET_EXPERT_LIST = BASE_URL + "/api/expertApiController/getExpertList";   // 得到专家列表
    public static final String GET_EXPERT_DESC = BASE_URL + "/api/expertApiController/getExpertDesc";   // 得到专家详情
    public static final String GET_EXPERT_MSG_LIST = BASE_URL + "/api/expertApiController/getExpertMsgList";
    public static final String ADD_FETCH_EXPERT = BASE_URL + "/api/expertApiController/addFetchExpert";
    /**
     * The path is under userApiController although the line sits in the expert group. Group
     * comments in this class mark layout only, not the controller each value targets.
     */
    public static final String ADD_COMMENT_BY_EXPERT = BASE_URL + "/api/userApiController/addCommentByExpert";   // 添加评论

    public static final String GET_USER_VIP_AMOUNT = BASE_URL + "/api/userApiController/getUserVipAmount";   // 获取vip金额

    /**
     * The three VIP purchase constants share the payApiController prefix and differ only in the
     * suffix Balance, Alipay or Tenpay, one per payment channel named in their comments.
     */
    public static final String BUY_VIP_BALANCE = BASE_URL + "/api/payApiController/buyVIPBalance";   // 余额购买vip

    public static final String BUY_VIP_ALIPAY = BASE_URL + "/api/payApiController/buyVIPAlipay";   // 支付宝购买vip

    public static final String BUY_VIP_TENPAY = BASE_URL + "/api/payApiController/buyVIPTenpay";   // 微信购买vip


    /**
     * Invite constants are all under userApiController. REFUES_INVITE resolves to the refuseInvite
     * action, so search by constant name when tracing callers.
     */
    public final static String GET_INVITE_LIST = HttpUrl.BASE_URL+ "/api/userApiController/getInviteList";   // 邀请记录
    public final static String ADD_INVITE = HttpUrl.BASE_URL + "/api/userApiController/addInvite";   // 发起邀请
    public final static String AGREE_INVITE = HttpUrl.BASE_URL + "/api/userApiController/agreeInvite";   // 同意邀请
    public final static String REFUES_INVITE = HttpUrl.BASE_URL + "/api/userApiController/refuseInvite";   // 拒绝邀请
    public final static String GET_MY_INVITE_USER_LIST = HttpUrl.BASE_URL + "/api/userApiController/getMyInviteUserList";

    public final static String TALK_END = HttpUrl.BASE_URL + "/api/userApiController/talkEnd";   // 对话结束

    /**
     * Order detail is served by expertApiController, while the user's order history
     * (GET_ORDER_LIST_BY_USER) resolves under userApiController. Keep that split in mind when
     * moving order calls.
     */
    public final static String GET_ORDER_DESC = BASE_URL + "/api/expertApiController/getOrderDesc";   // 订单详情
    
    public final static String GET_LOG_EXPERT = BASE_URL + "/api/expertApiController/getLogExpert";



    public static final String EDIT_EXPERT_INFO = BASE_URL + "/api/expertApiController/editExpertInfo";   //   用于保存专家用户信息
    public static final String GET_EXPERT_INFO = BASE_URL + "/api/expertApiController/getExpertInfo";   //   用于专家获取本人信息
    /**
     * GET_CURRENT_ORDER, UPDATE_ORDER_STATUS, GET_ORDER_LIST_BY_EXPERT and DELETE_ORDER all
     * resolve under expertApiController.
     */
    public static final String GET_CURRENT_ORDER = BASE_URL + "/api/expertApiController/getCurrentOrder";// 获取当前订单
    public static final String UPDATE_ORDER_STATUS = BASE_URL + "/api/expertApiController/updateOrderStatus";// 修改订单状态
    public static final String GET_ORDER_LIST_BY_EXPERT = BASE_URL + "/api/expertApiController/getOrderListByExpert";// 专家订单记录
    public static final String DELETE_ORDER = BASE_URL + "/api/expertApiController/deleteOrder";// 删除订单


    /**
     * The two article constants share articleApiController and differ only in the findArticleList
     * and getArticleDesc actions.
     */
    public static final String FIND_ARTICLE_LIST = BASE_URL + "/api/articleApiController/findArticleList";   //文章列表
    public static final String GET_ARTICLE_DESC = BASE_URL + "/api/articleApiController/getArticleDesc";   //文章详情


//    登录账号
    public static final String LOGIN_USER = BASE_URL + "/api/loginApiController/loginUserPhone";
//    登出账户
    public static final String LOGOUT_USER = BASE_URL + "/api/loginApiController/logoutUser";
//    发送短信验证码(客户使用)
    public static final String SEND_SMS_USER = BASE_URL + "/api/loginApiController/sendSMSUser";
//    验证短信验证码
    public static final String VERIFY_CODE = BASE_URL + "/api/loginApiController/verifyCode";
//    第三方账号登录
    public static final String LOGIN_USER_OPENID = BASE_URL + "/api/loginApiController/loginUserOpenId";
//    第三方账号注册
    public static final String REGIST_USER_OPENID = BASE_URL + "/api/loginApiController/registUserOpenId";
    //    短信登录
    public static final String LOGIN_USER_SMS = BASE_URL + "/api/loginApiController/loginUserSMS";
//    发送短信验证码(专家使用)
    public static final String SEND_SMS_EXPERT = BASE_URL + "/api/loginApiController/sendSMSExpert";
//    注册账号(专家使用)
    public static final String REGIST_EXPERT_PHONE = BASE_URL + "/api/loginApiController/registExpertPhone";
//    登录账号(专家使用)
    public static final String LOGIN_EXPERT_PHONE = BASE_URL + "/api/loginApiController/loginExpertPhone";
//    重置密码(专家使用)
    public static final String RESET_PWD_BY_EXPERT = BASE_URL + "/api/expertApiController/resetPwdByExpert";
    //    重置密码(客户使用)
    public static final String RESET_PWD_USER = BASE_URL + "/api/loginApiController/resetPwdUser";
//    专家登出
    public static final String LOG_OUT_EXPERT = BASE_URL + "/api/loginApiController/logOutExpert";
//    操作密码验证
    public static final String VERIFY_PWD_PAY = BASE_URL + "/api/loginApiController/verifyPwdPay";
//    设置密码保存
    public static final String SAVE_PWD_PAY = BASE_URL + "/api/loginApiController/savePwdPay";
//    编辑密码
    public static final String EDIT_PWD_PAY = BASE_URL + "/api/loginApiController/editPwdPay";
//    短信登录(专家使用)
    public static final String LOGIN_EXPERT_SMS = BASE_URL + "/api/loginApiController/loginExpertSMS";
    //  注册用户
    public static final String REGIST_USER = BASE_URL + "/api/loginApiController/registUserPhone";
    //  邀请注册短信
    public static final String INVITE_REG_SMS = BASE_URL + "/api/loginApiController/inviteRegSMS";

    // 支付宝下单
    public static final String ADD_CHARGE_ALIPAY = BASE_URL + "/api/payApiController/addChargeAlipay";
    // 微信下单
    public static final String ADD_CHARGE_TENPAY = BASE_URL + "/api/payApiController/addChargeTenpay";
    // 余额支付
    public static final String ADD_CONSULT_BALANCE = BASE_URL + "/api/payApiController/addConsultBalance";
    //获取省列表
    public static final String FIND_PROVINCE_LIST = BASE_URL + "/api/sysAreaApiController/findProvinceList";
    /**
     * CHOOSE_SCHOOL_A and GET_SCALE_A pair with CHOOSE_SCHOOL_B and GET_SCALE_B a few lines down.
     * Each keeps the A or B suffix that appears in its action name, and all four are under
     * userApiController.
     */
    public static final String CHOOSE_SCHOOL_A = BASE_URL + "/api/userApiController/chooseSchoolA";
    public static final String GET_SCALE_A = BASE_URL + "/api/userApiController/getScaleA";
    /**
     * GET_LINE_LIST, GET_SCHOOL_LIST and GET_AWARD_LIST switch to schoolApiController between the
     * A and B user actions.
     */
    public static final String GET_LINE_LIST = BASE_URL + "/api/schoolApiController/getLineList";
    public static final String GET_SCHOOL_LIST = BASE_URL + "/api/schoolApiController/getSchoolList";
    public static final String GET_AWARD_LIST = BASE_URL + "/api/schoolApiController/getAwardList";
    public static final String CHOOSE_SCHOOL_B = BASE_URL + "/api/userApiController/chooseSchoolB";
    public static final String GET_SCALE_B = BASE_URL + "/api/userApiController/getScaleB";
    public static final String GET_JOB_TEST_TITLE_LIST = BASE_URL + "/api/userApiController/getJobTestTitleList";
    /**
     * The value is the takeJobTest action, not a getter. The stored-result lookup is
     * GET_JOB_TEST_LOG further down, which uses getJobTestLog.
     */
    public static final String GET_TEST_RESULT = BASE_URL + "/api/userApiController/takeJobTest";
    //专业
    public static final String GET_PROFESSION_SIMPLE_LIST = BASE_URL + "/api/professionApiController/getProfessionSimpleList";
    public static final String GET_PROFESSION_LIST = BASE_URL + "/api/professionApiController/getProfessionList";
    public static final String GET_PROFESSION_JOB_DESC = BASE_URL + "/api/professionApiController/getProfessionJobDesc";
    //行业
    public static final String GET_INDU_LIST = BASE_URL + "/api/jobApiController/getInduList";
    /**
     * This constant and GET_JOB_LIST further down both end in getJobList. This one is under
     * jobApiController and the other under schoolApiController, so they are separate endpoints
     * despite the shared action name.
     */
    public static final String GET_INDU_JOB_LIST = BASE_URL + "/api/jobApiController/getJobList";
    public static final String GET_INDU_JOB_DESC = BASE_URL + "/api/jobApiController/getJobDesc";
    /**
     * GET_LESSON_DESC goes to professionApiController and the next line to batchApiController,
     * although both sit under the industry group comment.
     */
    public static final String GET_LESSON_DESC = BASE_URL + "/api/professionApiController/getLessonDesc";
    public static final String GET_BATCH_LIST = BASE_URL + "/api/batchApiController/getBatchList";
    //  添加目标学校
    public static final String ADD_AIM = BASE_URL + "/api/userApiController/addAim";
    public static final String GET_AIM_LIST = BASE_URL + "/api/userApiController/getAimList";   //  获取目标学校列表

    /**
     * GET_SCHOOL_DESC, GET_CLASSIFY_LIST and GET_JOB_LIST form a schoolApiController group placed
     * among the userApiController aim constants.
     */
    public static final String GET_SCHOOL_DESC = BASE_URL + "/api/schoolApiController/getSchoolDesc";   //  获取学校信息
    public static final String GET_CLASSIFY_LIST = BASE_URL + "/api/schoolApiController/getClassifyList";
    public static final String GET_JOB_LIST = BASE_URL + "/api/schoolApiController/getJobList";
    /**
     * Counterpart to ADD_AIM and GET_AIM_LIST. All three target userApiController.
     */
    public static final String DEL_AIM = BASE_URL + "/api/userApiController/delAim";
    //  专家进行的操作
    public static final String RESET_PWD_PAY_BY_EXPERT = BASE_URL + "/api/expertApiController/resetPwdPayByExpert";//专家重置资金密码
    public static final String VERIFY_PWD_PAY_BY_EXPERT = BASE_URL + "/api/expertApiController/verifyPwdPayByExpert";//验证专家资金密码
    public static final String VERIFY_PWD_BY_EXPERT = BASE_URL + "/api/expertApiController/verifyPwdByExpert";//验证专家登陆密码
    public static final String GET_ORDER_LIST_BY_USER = BASE_URL + "/api/userApiController/getOrderListByUser";//用户订单记录
    public static final String GET_MSG_COUNT = BASE_URL + "/api/userApiController/getMsgCount";
    /**
     * Red-packet constants are scattered through the class. This one, the answer and share actions
     * here, and GET_RED_GET_LIST, GET_RED and GET_USER_GET_LIST further down all use
     * redApiController.
     */
    public static final String GET_RED_LIST = BASE_URL + "/api/redApiController/getRedList";//获取红包列表
    public static final String GET_JOB_TEST_LOG = BASE_URL + "/api/userApiController/getJobTestLog";//获取测试结果
    public static final String GET_LOG_ANSWER = BASE_URL + "/api/redApiController/getLogAnswer";//获取抢红包答题
    public static final String ADD_LOG_ANSWER = BASE_URL + "/api/redApiController/addLogAnswer";//添加抢红包答题
    public static final String GET_ANSWER_OK = BASE_URL + "/api/redApiController/getAnswerOK";
    public static final String GET_NEXT_RED = BASE_URL + "/api/redApiController/getNextRed";//获取下一个红包
    public static final String ADD_LOG_SHARE = BASE_URL + "/api/redApiController/addLogShare";
    /**
     * FIND_PAPER_LIST and FIND_EXAM_LIST are the only examApiController constants.
     */
    public static final String FIND_PAPER_LIST = BASE_URL + "/api/examApiController/findPaperList";
    public static final String FIND_EXAM_LIST = BASE_URL + "/api/examApiController/findExamList";   //  题目列表
    public static final String GET_CONTACT_INFO = BASE_URL + "/api/userApiController/getContactInfo";   //  联系人信息
    //  通告
    public static final String GET_COUNT_LOOP = BASE_URL + "/api/loopApiController/getCountLoop";   //  统计有关通告条数
    public static final String GET_LOOP_LIST = BASE_URL + "/api/loopApiController/getLoopList";   //  通告列表
    public static final String DEL_LOOP = BASE_URL + "/api/loopApiController/delLoop";   //  通告删除
    public static final String GET_LOOP_DESC = BASE_URL + "/api/loopApiController/getLoopDesc";   //  通告详情
    public static final String ADD_LOOP = BASE_URL + "/api/loopApiController/addLoop";   //  通告添加
    /**
     * FIND_LOG_LIST, FIND_MSG_LIST and DEL_MSG return to userApiController after the loop group.
     */
    public static final String FIND_LOG_LIST = BASE_URL + "/api/userApiController/findLogList";
    public static final String FIND_MSG_LIST = BASE_URL + "/api/userApiController/findMsgList";   //  消息记录
    public static final String DEL_MSG = BASE_URL + "/api/userApiController/delMsg";

    //  其他
    public static final String GET_HIGH_LIST = BASE_URL + "/api/highApiController/getHighList";
    public static final String ADD_COMMENT = BASE_URL + "/api/commentApiController/addComment";   // 评论添加
    /**
     * This sits in the comment group, but its value is under travelApiController, next to
     * ADD_TRAVEL_AFTER and GET_TRAVEL_AFTER_LIST.
     */
    public static final String DEL_TRAVEL_AFTER = BASE_URL + "/api/travelApiController/delTravelAfter";   // 删除志愿团评论
    public static final String GET_COMMENT_LIST = BASE_URL + "/api/commentApiController/getCommentList";   // 评论列表
    public static final String GET_COMMENT_DESC = BASE_URL + "/api/commentApiController/getCommentDesc";   //  评论详情
    public static final String DEL_COMMENT = BASE_URL + "/api/commentApiController/delComment";   //  评论删除
    //  红包
    public static final String GET_RED_GET_LIST = BASE_URL + "/api/redApiController/getRedGetList";
    public static final String GET_RED = BASE_URL + "/api/redApiController/getRed";
    //日记
    public static final String DEL_DIARY = BASE_URL + "/api/diaryApiController/delDiary";   //   日记删除
    public static final String GET_DIARY_LIST = BASE_URL + "/api/diaryApiController/getDiaryList";   //  日记列表
    //志愿团
    public static final String CANCEL_JOIN = BASE_URL + "/api/travelApiController/cancelJoin";
    public static final String STOP_JOIN = BASE_URL + "/api/travelApiController/stopJoin";
    public static final String REFUSE_JOIN = BASE_URL + "/api/travelApiController/refuseJoin";//拒绝申请
    public static final String REWARD = BASE_URL + "/api/travelApiController/reward";
    public static final String ADD_TRAVEL_AFTER = BASE_URL + "/api/travelApiController/addTravelAfter";//志愿团评论添加
    public static final String ADD_TRAVEL = BASE_URL + "/api/travelApiController/addTravel";   //  发布志愿团
    public static final String GET_TRAVEL_AFTER_LIST = BASE_URL + "/api/travelApiController/getTravelAfterList";   //  志愿团评论
    public static final String GET_TRAVEL_AFTER_DESC = BASE_URL + "/api/travelApiController/getTravelAfterDesc";   //  志愿团评论详情
    public static final String GET_TRAVEL_LIST = BASE_URL + "/api/travelApiController/getTravelList";   //  志愿团
    public static final String GET_TRAVEL_DESC = BASE_URL + "/api/travelApiController/getTravelDesc";   //  志愿团详情
    public static final String JOIN_TRAVEL = BASE_URL + "/api/travelApiController/joinTravel";   //加入志愿团
    public static final String GET_JOIN_LIST = BASE_URL + "/api/travelApiController/getJoinList";
    //  聊天
    public static final String ADD_PRAISE = BASE_URL + "/api/praiseApiController/addPraise";   //  添加点赞
    public static final String DEL_PRAISE = BASE_URL + "/api/praiseApiController/delPraise";   //  移除点赞
    public static final String GET_COLLECT_LIST = BASE_URL + "/api/collectApiController/getCollectList";   //  收藏列表
    public static final String ADD_COLLECT = BASE_URL + "/api/collectApiController/addCollect";   //  添加收藏
    public static final String DEL_COLLECT = BASE_URL + "/api/collectApiController/delCollect";   //  移除收藏
    public static final String ADD_DIARY = BASE_URL + "/api/diaryApiController/addDiary";   //  添加日记
    /**
     * ADD_FETCH_USER is the only fetchApiController constant. The expert-side ADD_FETCH_EXPERT
     * uses expertApiController.
     */
    public static final String ADD_FETCH_USER = BASE_URL + "/api/fetchApiController/addFetchUser";
    public static final String ADD_GROUP_USER = BASE_URL + "/api/chatGroupApiController/addGroupUser";
    public static final String GET_GROUP_USER_LIST = BASE_URL + "/api/chatGroupApiController/getGroupUserList";
    public static final String DEL_GROUP_USER = BASE_URL + "/api/chatGroupApiController/delGroupUser";
    public static final String GET_JOIN_GROUP_LIST = BASE_URL + "/api/chatGroupApiController/getJoinGroupList";
    /**
     * Resolves to the groupHostApply action.
     */
    public static final String GROUP_HOSE_APPLY = BASE_URL + "/api/chatGroupApiController/groupHostApply";
    /**
     * Resolves to the getJoinApplyList action, despite the DEL prefix of the constant name.
     */
    public static final String DEL_JOIN_APPLY_LIST = BASE_URL + "/api/chatGroupApiController/getJoinApplyList";
    public static final String DEAL_JOIN_APPLY = BASE_URL + "/api/chatGroupApiController/dealJoinApply";
    public static final String GET_HOT_GROUP_LIST = BASE_URL + "/api/chatGroupApiController/getHotGroupList";
    /**
     * Holds the same path as GET_HOT_GROUP_LIST but is built separately, so a change to one does
     * not carry over to the other.
     */
    public static final String FIND_HOT_GROUP_LIST = BASE_URL + "/api/chatGroupApiController/getHotGroupList";
    public static final String GET_USER_GET_LIST = BASE_URL + "/api/redApiController/getUserGetList";
    //日记
    public static final String DIARY_DESC = BASE_URL + "/api/diaryApiController/diaryDesc";
    //    群详情
    public static final String EDIT_GROUP_USER_DATA = BASE_URL + "/api/chatGroupApiController/editMyGroupUserData";
    public static final String GET_GROUP_USER_DATA = BASE_URL + "/api/chatGroupApiController/getGroupUserData";
    /**
     * JOIN_GROUP, QUIT_GROUP and GET_GROUP_DESC complete the chatGroupApiController set started
     * with ADD_GROUP_USER.
     */
    public static final String JOIN_GROUP = BASE_URL + "/api/chatGroupApiController/joinGroup";
    public static final String QUIT_GROUP = BASE_URL + "/api/chatGroupApiController/quitGroup";
    public static final String GET_GROUP_DESC = BASE_URL + "/api/chatGroupApiController/getGroupDesc";
    /**
     * The two paint constants are the only ones under paintApiController.
     */
    public static final String GET_PAINT_OLDER_LIST = BASE_URL + "/api/paintApiController/getPaintOlderList";
    public static final String GET_PAINT_WINNER_LIST = BASE_URL + "/api/paintApiController/getPaintWinnerList";
    /**
     * Belongs to the professionApiController set that also holds GET_PROFESSION_SIMPLE_LIST,
     * GET_PROFESSION_LIST, GET_PROFESSION_JOB_DESC and GET_LESSON_DESC.
     */
    public static final String GET_PROFESSION_SCHOOL_LIST = BASE_URL + "/api/professionApiController/getProfessionSchoolList";
    // 获取专业详情数据
    public static final String GET_PROFESSION_DESC = BASE_URL + "/api/professionApiController/getProfessionDesc";
    public static final String GET_PROFESSION_INTRO = BASE_URL + "/api/professionApiController/getProfessionIntro";
    /**
     * Resolves to the getTraceIndu action under professionApiController.
     */
    public static final String GET_TRANCE_INDU = BASE_URL + "/api/professionApiController/getTraceIndu";

}
