/*
 * Declares the Retrofit endpoints for loading approval lists and submitting approval decisions;
 * each method returns a Call that the caller must enqueue or execute.
 */
package com.teltetia.lantanex.net;

import com.teltetia.lantanex.bean.BaseBean;
import com.teltetia.lantanex.bean.check.CheckBean;
import com.teltetia.lantanex.bean.check.CheckOtherBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Request{
    /**
     * The userId argument fills the {userId} path segment.
     */
    @GET("GetExamine/{userId}")
    Call<BaseBean<CheckOtherBean>> loadCheckOtherList(@Path("userId") String userId);
    /**
     * Fields are sent as a form-encoded body; names are case-sensitive, so userCode and UserCode
     * go out as two separate fields.
     */
    @FormUrlEncoded
    @POST("EditApprovalUser")
    Call<ResponseBody> commitDealerApprove(@Field("id") String id, @Field("userCode") String code,
                                         @Field("UserName") String userName, @Field("state") String state,
                                         @Field("reason") String reason, @Field("UserCode") String approverCode);
    @FormUrlEncoded
    @POST("EditAuditQuotaion")
    Call<ResponseBody> commitOrderInfo(@Field("stat") String stat, @Field("UserCode") String userCode,
                                       @Field("UserName") String userName, @Field("qid") String qid, @Field("aid") String aid,
                                       @Field("opinion") String opinion, @Field("ctperson") String ctperson);

    @GET("GetQuotation/{userName}")
    Call<BaseBean<CheckBean>> loadQuotationList(@Path("userName") String userName);
}
