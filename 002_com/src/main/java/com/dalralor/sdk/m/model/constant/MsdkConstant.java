/*
 * Collects the string constants the SDK layers share instead of repeating literals: callback
 * result names, error action tags, data-map keys for role submission and payment, role event
 * action names, the version label, and the request host and OS. Several payment keys have exactly
 * the same text as the role submission keys (role_id, role_name, server_id, server_name,
 * role_level). A map filled under either set of names therefore reads the same under the other.
 * SDK_HOST holds the same literal that MsdkBean.unzip passes to StringCodec.decode, but the two
 * are separate copies. Action names such as serverSeclet must be matched with their exact
 * spelling. As compile-time constants, the values are inlined into code compiled against them.
 */
package com.dalralor.sdk.m.model.constant;

public class MsdkConstant {
	
	/**
	 * Callback names follow an action_result pattern, and each of login, switch and pay has
	 * success, fail and cancel.
	 */
	public static final String CALLBACK_LOGIN_SUCCESS = "login_success";
	public static final String CALLBACK_LOGIN_FAIL = "login_fail";
	public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";
	
	public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";
	public static final String CALLBACK_SWITCH_FAIL = "switch_fail";
	public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";
	
	public static final String CALLBACK_PAY_SUCCESS = "pay_success";
	public static final String CALLBACK_PAY_FAIL = "pay_fail";
	public static final String CALLBACK_PAY_CANCEL = "pay_cancel";
	
	/**
	 * Error tags, one for each stage named, all begin with the error_ prefix.
	 */
	public static final String ERROR_ACTION_INIT = "error_init";
	public static final String ERROR_ACTION_LOGIN = "error_login";
	public static final String ERROR_ACTION_SWITCH = "error_switch";
	public static final String ERROR_ACTION_PAY = "error_pay";
	public static final String ERROR_ACTION_PUSH = "error_push";
	
	/**
	 * Bare key names with no prefix, unlike the groups above.
	 */
	public static final String TOKEN = "token";
	public static final String SDKTYPE = "sdktype";
	
	public static final String SDK_VERSION_NAME = "5.1.1";
	
	/*
	 * 与网络相关
	 */
	// 接口请求的主机地址
	public static final String SDK_HOST = "sdkhost.example";
	// 请求的类型
	public static final String SDK_OS = "android";
	
	/******* GAME *******/
	//角色ID
	public static final String SUBMIT_ROLE_ID = "role_id";
	//角色名称
	public static final String SUBMIT_ROLE_NAME = "role_name";
	//角色等级
	public static final String SUBMIT_ROLE_LEVEL = "role_level";
	//区号
	public static final String SUBMIT_SERVER_ID = "server_id";
	//服名
	public static final String SUBMIT_SERVER_NAME = "server_name";
	//角色余额
	public static final String SUBMIT_ROLE_BALANCE = "role_balance";
	//VIP等级
	public static final String SUBMIT_ROLE_VIP = "role_vip";
	//工会名称
	public static final String SUBMIT_ROLE_PARTYNAME = "role_partyname";
	//角色性别
	public static final String SUBMIT_ROLE_GENDER = "role_gender";
	//角色职业
	public static final String SUBMIT_ROLE_PROFESSION = "role_profession";
	//角色战力
	public static final String SUBMIT_ROLE_FIGHTVALUE = "role_fightvalue";
	//创建时间
	public static final String SUBMIT_TIME_CREATE = "role_createtime";
	//升级时间
	public static final String SUBMIT_TIME_LEVELUP = "role_leveltime";
	//旧角色名
	public static final String SUBMIT_ROLE_NAME_OLD = "role_oldname";
	//其他额外数据
	public static final String SUBMIT_EXTRA = "role_extra";
	
	/******* GAME *******/
	
	//进入游戏
	public static final String SUBMIT_ACTION_ROLE_ENTERGAME = "enterGame";
	//改名
	public static final String SUBMIT_ACTION_ROLE_CHANGENAME = "changeName";
	//创角
	public static final String SUBMIT_ACTION_ROLE_CREATE = "roleCreate";
	//升级
	public static final String SUBMIT_ACTION_ROLE_UPLEVEL = "roleUplevel";
	//退出游戏
	public static final String SUBMIT_ACTION_ROLE_EXITGAME = "exitGame";
	//选服
	public static final String SUBMIT_ACTION_SERVER_SELECT = "serverSeclet";
	
	/******* PAY *******/
	//角色ID
	public static final String PAY_ROLE_ID = "role_id";
	//角色名称
	public static final String PAY_ROLE_NAME = "role_name";
	//服名
	public static final String PAY_SERVER_NAME = "server_name";
	//区号
	public static final String PAY_SERVER_ID = "server_id";
	
	//商品名称
	public static final String PAY_ORDER_NAME = "order_name";
	//金额
	public static final String PAY_MONEY = "money";
	//扩展参数
	public static final String PAY_ORDER_EXTRA = "order_ext";
	//角色等级
	public static final String PAY_ROLE_LEVEL = "role_level";
	//订单号
	public static final String PAY_ORDER_NO = "order_no";
	//订单号(Sdk)
	public static final String PAY_ORDER_NO_M = "order_no_m";
	//订单数据(CCH)
	public static final String PAY_ORDER_CCH_DATA = "order_cch_data";
	
	//订单号
	public static final String PAY_ORDER_ID = "order_id";
	//订单扩展
	public static final String PAY_ORDER_EXTRA_M = "order_ext_m";

}
