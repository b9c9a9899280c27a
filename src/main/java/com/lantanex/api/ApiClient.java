/*
 * Builds request URLs for a REST-style backend. The roots baseURL, GaugebaseURL and UpLoadPicture
 * are all computed from baseImageURL once, when the class loads. Each get... helper appends a
 * fixed lower-case action name, "/" and an id to baseURL. The other String fields hold bare action
 * names that callers join to a root themselves, except EditOutWarehouseInfo and GetnewAppversion,
 * which already contain baseURL. Because the derived fields are fixed at class load, assigning a
 * new baseImageURL later leaves them pointing at the old host.
 */
package com.lantanex.api;

import android.content.Context;

public class ApiClient {
    /**
     * The system property lantanex.server, when given at start, points both base URLs at another
     * server, such as the stand-in on this machine.
     */
    public static String baseImageURL = System.getProperty("lantanex.server", "https://order.shop.example");
	/**
	 * Ends in "/" so that action names can be appended directly, both here and by callers.
	 */
	public static String baseURL = baseImageURL + "/api/app/base/";
	public static String GaugebaseURL = baseImageURL + "/api/cus/mymeasuresizerecord/";
	public static String UpLoadPicture = baseImageURL + "/cus/basismeasuresize/postfileforapp";
	public static String SpecialQuery = "getoa";
	public static String ChangeGuageList = "editupdatetemppate";
	public static String login = "edituserloginios";
	public static String orderList = "GetOrderList";
	public static String orderProInfo = "GetOrderProInfo";

	/**
	 * Example: getProInfo("42") yields baseURL + "getproinfo/42". The id is concatenated as is, so
	 * a null id becomes the text "null" and a "/" inside the id adds a path segment.
	 */
	public static String getProInfo(String id){
		String url = baseURL + "getproinfo" + "/" + id;
		return url;
	}

	public static String getOrderProInfo(String id){
		String url = baseURL + "getorderproinfo" + "/" + id;
		return url;
	}

	public static String getOrderList(String id){
		String url = baseURL + "getorderlist" + "/" + id;
		return url;
	}
	public static String getOrderInfo(String id){
		String url = baseURL + "getorderinfo" + "/" + id;
		return url;
	}
	public static String getTransFerList(String id){
		String url = baseURL + "gettransferlist" + "/" + id;
		return url;
	}
	public static String getTransFerInfo(String id){
		String url = baseURL + "gettransferinfo" + "/" + id;
		return url;
	}
	public static String getSendInstallList(String id){
		String url = baseURL + "getsendinstalllist" + "/" + id;
		return url;
	}
	public static String getSendInstallInfo(String id){
		String url = baseURL + "getsendinstallinfo" + "/" + id;
		return url;
	}
	public static String getReceiveList(String id){
		String url = baseURL +"getreceivelist" + "/" + id;
		return url;
	}
	public static String getReceiveInfo(String id){
		String url = baseURL + "getreceiveinfo" + "/" + id;
		return url;
	}
	public static String getSendlist(String id){
		String url = baseURL + "getsendlist" + "/" + id;
		return url;
	}
	public static String getSendinfo(String id){
		String url = baseURL + "getsendinfo" + "/" + id;
		return url;
	}
	
	public static String getEditenTerwareHouseInfo(String id){
		String url = baseURL + "editenterwarehouseinfo" + "/" + id;
		return url;
	}
	public static String getEditOutWarehouseInfo(String id){
		String url = baseURL +"editoutwarehouseinfo" + "/" + id;
		return url;
	}
	public static String getEnterWarehouseInfo(String id){
		String url = baseURL + "getenterwarehouseinfo" + "/" + id;
		return url;
	}
	public static String getOutWarehouseInfo(String id){
		String url = baseURL + "getoutwarehouseinfo" + "/" + id;
		return url;
	}
	public static String getinstallInfo(String id){
		String url = baseURL + "getinstallinfo" + "/" + id;
		return url;
	}
	public static String getEditInstallInfo(String id){
		String url =  baseURL + "editinstallinfo" + "/" + id;
		return url;
	}
	public static String getUserBaseInfo(String id){
		String url = baseURL + "getuserbaseinfo" + "/" + id;
		return url;
	}
	public static String getEditUserPassword(String id){
		String url = baseURL + "edituserpassword" + "/" + id;
		return url;
	}
	public static String getEditUserBaseInfo(String id){
		String url = baseURL + "edituserbaseinfo" + "/" + id;
		return url;
	}

	/**
	 * From here on most fields are bare action names with no root or id. For example, baseURL +
	 * orderInfo gives baseURL + "getorderinfo".
	 */
	public static String userBaseInfo = "getuserbaseinfo";
	public static String getproinfotoqr = "getproinfotoqr";
	public static String orderInfo = "getorderinfo";

	public static String getsendinstalllist = "getsendinstalllist";
	public static String getguagelist = "getviewdataforapp";
	public static String getorderinfotoqr = "getorderinfotoqr";
	public static String editComplaint = "EditComplaint";
	public static String getComplaintList = "GetComplaintList";
	public static String gettransferlist = "gettransferlist";
	public static String getSendInstallInfo = "GetSendInstallInfo";
	public static String gettransferinfo = "gettransferinfo";//调单详情接口API
	public static String editenterwarehouseinfo = "editenterwarehouseinfo";///editenterwarehouseinfo/{code} 入仓确认接口
	/**
	 * Unlike its neighbours, this field already includes baseURL, so prepending a root again would
	 * repeat it.
	 */
	public static String EditOutWarehouseInfo = baseURL + "editOutwarehouseInfo";//出仓信息接口
	public static String sendCode = "editinstallvafity";//发送验证码 /editinstallvafity/{code}
	public static String finishInstall = "editinstallinfo";//完成安装 editinstallinfo/{code}
	public static String getartilceinfoNotice = "getarticleinfo/notice";
	public static String getarticleinfoHelp = "getarticleinfo/help";
	public static String about = "/getarticleinfo/about";

	/**
	 * Created on the first getInstance call and reused after that. Every field and method here,
	 * apart from the private constructor, is static.
	 */
	private static ApiClient instance;
	public static final String UTF_8 = "UTF-8";

	/**
	 * Being private, the constructor leaves getInstance as the only way to obtain an instance.
	 */
	private ApiClient(){}
	
	public static ApiClient getInstance(){
		if(instance == null){
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * Always returns null, and the context and credentials are never read.
	 */
	public static String getUser(Context context,String username,String password){
		String result = null;
		return result;
	}

	/**
	 * These approval-related names are bare too, so callers must prepend a root.
	 */
	public static final String getpocorderlist = "getpocorderlist";
	public static final String GetSearchData = "GetSearchData";//查看明细

	public static final String getApprovalOrderList = "getApprovalorderlist";//审批订单查看
	public static final String getApprovalorderinfo = "getApprovalorderinfo";//审批订单详情
	public static final String EditApprovalHistory = "editapprovalhistory";//创建/更新审批记录
	public static final String EditApprovalHistoryOrder = "EditApprovalHistoryOrder";//审批记录的订单
	public static final String getApprovalHisProduct = "GetApprovalHisProduct";
	public static final String getApprovalHistoryDetail = "getapprovalhistorydetail";//审批历史详情

	/**
	 * Like EditOutWarehouseInfo, this is a complete URL fixed from baseURL at class load.
	 */
	public static final String GetnewAppversion = baseURL + "getnewappversion";//获取Appversion

}
