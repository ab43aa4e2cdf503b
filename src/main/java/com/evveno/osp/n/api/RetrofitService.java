/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface; Retrofit builds an
 * implementation at runtime, and each call turns its arguments into one request whose path comes
 * from the annotation, or from a @Url argument that replaces the base URL. GETs put parameters in
 * the query string, @FormUrlEncoded POSTs put them in a form body, and @Multipart methods add a
 * file part. Nearly every method returns an RxJava Observable, so nothing is sent until something
 * subscribes, while login2 returns a Call that must be executed or enqueued. Responses are
 * converted into the declared entity types, or left as a raw JsonObject for the caller to read.
 */
package com.evveno.osp.n.api;

import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgStatisticSectionBean;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgStatisticSubjectBean;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerResponse;
import com.evveno.osp.n.areamanager.entity.home.InfoBuildDetailResponse;
import com.evveno.osp.n.areamanager.entity.home.OrgStatisticsResponse;
import com.evveno.osp.n.areamanager.entity.home.SubjectStatisticsResponse;
import com.evveno.osp.n.areamanager.entity.home.TecheDeviceDetailResponse;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.bean.PhotoBean;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.main.entities.ApplyInfoEntity;
import com.evveno.osp.n.main.entities.HomeManagerEntity;
import com.evveno.osp.n.main.entities.HomeSchoolManagerEntity;
import com.evveno.osp.n.manage.after.entities.FixBean;
import com.evveno.osp.n.manage.after.entities.LogisticsCodeEntity;
import com.evveno.osp.n.manage.after.entities.LogisticsInformationEntity;
import com.evveno.osp.n.manage.after.entities.OrderDetailEntity;
import com.evveno.osp.n.manage.after.entities.TrackEntity;
import com.evveno.osp.n.manage.appanalysis.entities.AppAnalysisBaseInfoEntity;
import com.evveno.osp.n.manage.appanalysis.entities.ClassOnlineDurationEntity;
import com.evveno.osp.n.manage.appanalysis.entities.SchoolSectionEntity;
import com.evveno.osp.n.manage.appanalysis.entities.SubjectOnlineDurationEntity;
import com.evveno.osp.n.manage.appanalysis.entities.UsingTrendEntity;
import com.evveno.osp.n.manage.device.entities.BillOfMaterialListEntity;
import com.evveno.osp.n.manage.device.entities.DeviceStateEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentErrorEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentListEntity;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.RealTimeOverviewEntity;
import com.evveno.osp.n.manage.evaluation.entities.EvaluactionSupplierEntity;
import com.evveno.osp.n.manage.evaluation.entities.EvaluationEquipmentListEntity;
import com.evveno.osp.n.manage.evaluation.entities.SupplierListEntity;
import com.evveno.osp.n.manage.evaluation.entities.SupplierReportEntity;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisAreaEntity;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisTogetherEntity;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisTypeEntity;
import com.evveno.osp.n.manage.fault.entities.FaultSituactionEntity;
import com.evveno.osp.n.manage.fault.entities.ManagerAreaEntity;
import com.evveno.osp.n.manage.implement.entities.ImplProcessEntity;
import com.evveno.osp.n.manage.implement.entities.ImplementationEntity;
import com.evveno.osp.n.manage.implement.entities.PlaceTypeEntity;
import com.evveno.osp.n.manage.implement.entities.SurveyDetailEntity;
import com.evveno.osp.n.manage.project.entities.ProjectWordBean;
import com.evveno.osp.n.manage.resource.entities.IntergratorsDetailEntity;
import com.evveno.osp.n.manage.resource.entities.SupplierDetailEntity;
import com.evveno.osp.n.manage.test.entities.response.CatalogDetailBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogSectionBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogSubjectBean;
import com.evveno.osp.n.manage.test.entities.response.FilterPlanSubjectBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanSectionBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListResponse;
import com.evveno.osp.n.manage.test.entities.response.GetUuidWhenAddRecordResponse;
import com.evveno.osp.n.manage.test.entities.response.GradeAndClassInfoBean;
import com.evveno.osp.n.manage.test.entities.response.GradeAndClassInfoBeforeRecordBean;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;
import com.evveno.osp.n.notification.entities.NotificationDetailEntity;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.evveno.osp.n.profile.entities.HeadEntity;
import com.evveno.osp.n.profile.entities.ProfileEntity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.evveno.osp.n.settings.entities.AboutEntity;
import com.evveno.osp.n.sign.entities.SignCalendarEntity;
import com.evveno.osp.n.sign.entities.TripProjectEntity;
import com.evveno.osp.n.splash.entities.SplashEntity;
import com.evveno.osp.n.start.entities.CheckVersionEntity;
import com.evveno.osp.n.welcome.entities.WelcomeEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口定义
 */
public interface RetrofitService {

    @GET
    Observable<JsonObject> get(@Url String url);

    @FormUrlEncoded
    @POST("{url}")
    Observable<JsonObject> post(@Path("url") String url, @FieldMap Map<String, String> requestBean);

    @GET
    Observable<CheckVersionEntity> getAndroidNewVersion(@Url String url, @Query("deviceType") String deviceType);

    /**
     * A parameterless GET on a fixed relative path. Because the path has no leading slash,
     * Retrofit appends it to the base URL's own path, and Retrofit requires that base URL to end
     * in "/". Nothing in the request depends on the user, so every subscription fetches the same
     * resource and the response body is mapped to SplashEntity. Any HTTP or network failure
     * reaches the subscriber through onError instead of being thrown by the method itself.
     */
    @GET("app/splash/getStartSplash.do")
    Observable<SplashEntity> getStartSplash();

    /**
     * 请求
     *
     * @return entity
     */
    @GET("appVersion/getAndroidNewVersion.do")
    Observable<CheckVersionEntity> getAndroidNewVersion(@Query("deviceType") String deviceType);


    /**
     * 登录请求
     *
     * @param userName 用户名
     * @param pwd      密码
     * @return Entity
     */
    @FormUrlEncoded
    @POST("login/mobile.do")
    Observable<MenuEntity> login(@Field("userName") String userName, @Field("password") String pwd);

    /**
     * 登录请求
     *
     * @param userName 用户名
     * @param pwd      密码
     * @return Entity
     */
    @FormUrlEncoded
    @POST("login/mobile.do")
    Call<MenuEntity> login2(@Field("userName") String userName, @Field("password") String pwd);

    /**
     * 登录
     *
     * @param loginUrl 请求地址
     * @param userName 用户名
     * @param pwd      密码
     * @return Entity
     */
    @FormUrlEncoded
    @POST
    Observable<MenuEntity> login(@Url String loginUrl, @Field("userName") String userName, @Field("password") String pwd);

    /**
     * 获取个人信息
     *
     * @param uuid uuid
     * @return ProfileEntity
     */
    @GET("mobile/managercenter/tomodifymsg.do")
    Observable<ProfileEntity> getUserInfo(@Query("uuid") String uuid);

    /**
     * 修改联系方式
     *
     * @param uuid    uuid
     * @param contact 联系电话
     * @return
     */
    @GET("mobile/managercenter/modifymsg.do")
    Observable<BaseEntity> modifyContactPhone(@Query("uuid") String uuid, @Query("contact") String contact);

    /**
     * 上传编辑照片
     * @param file
     * @return
     */
    @Multipart
    @POST("mobile/managercenter/uploadAvatar.do")
    Observable<HeadEntity> uploadHeadFile(@Part MultipartBody.Part file, @Query("uuid") String uuid);

    /**
     * 获取通知内容
     *
     * @param uuid
     * @param id   用户id
     * @return NotificationDetailEntity
     */
    @GET("mobile/notice/getNotificationById.do")
    Observable<NotificationDetailEntity> getNotificationById(@Query("uuid") String uuid, @Query("id") String id);

    /**
     * 全部通知标记为已读
     *
     * @param uuid uuid
     * @return BaseEntity
     */
    @GET("mobile/notice/markAllNoticeRead.do")
    Observable<BaseEntity> markAllNoticeRead(@Query("uuid") String uuid);


    /**
     * 获取手写签名列表
     *
     * @param requestBean Map
     * @return PhotoBean
     */
    @GET("mobile/commons/getAttachmentList.do")
    Observable<PhotoBean> getPhotoData(@QueryMap Map<String, String> requestBean);

    /**
     * 交保存签名
     *
     * @param requestBean Map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/commons/addAttachment/{reqtype}.do")
    Observable<PhotoBean> savePhotoData(@Path("reqtype") String type, @FieldMap Map<String, String> requestBean);

    /**
     * 获取省份地址
     *
     * @return AreaBean
     */
    @GET("mobile/area/getbaseareabyparentid.do")
    Observable<AreaBean> getArea(@Query("uuid") String uuid, @Query("parentId") String parentId);

    /**
     * 获取项目制作进行列表
     *
     * @param uuid        uuid
     * @param clsSchoolId 市Id
     * @return ImplProcessEntity
     */
    @GET("mobile/protemp/getprojectprocesstmp.do")
    Observable<ImplProcessEntity> getImplProcess(@Query("uuid") String uuid, @Query("clsSchoolId") String clsSchoolId);

    /**
     * 获取工单列表
     *
     * @return FixBean
     */
    @GET("mobile/maintenanceorder/getmainorderreplist.do")
    Observable<FixBean> getOrder(@QueryMap Map<String, String> requestBean);

    /**
     * 获取实施场地列表
     *
     * @return ImplementationEntity
     */
    @GET("mobile/protemp/placelinktmp.do")
    Observable<ImplementationEntity> getImplementation(@QueryMap Map<String, String> requestBean);

    /**
     * 提交实施场地信息
     *
     * @return JsonObject
     */
    @FormUrlEncoded
    @POST("mobile/protemp/addplacelinktmp.do")
    Observable<JsonObject> editImplementation(@FieldMap Map<String, String> requestBean);

    /**
     * 获取签到查询信息
     *
     * @param uuid 用id
     * @return
     */
    @GET("mobile/personsigncontroller/selecnewsignbymonth.do")
    Observable<SignCalendarEntity> getSignCalendarByMonth(@Query("uuid") String uuid, @Query("userId") String userId, @Query("date") String date);

    /**
     * 获取签到数量
     *
     * @param uuid 用id
     * @return
     */
    @GET("mobile/personsigncontroller/getSignCountByCurrent.do")
    Observable<JsonObject> getSignCount(@Query("uuid") String uuid);

    /**
     * 提交签到
     *
     * @return JsonObject
     */
    @FormUrlEncoded
    @POST("mobile/personsigncontroller/insertsign.do")
    Observable<JsonObject> saveSignData(@FieldMap Map<String, String> requestBean);

    /**
     * 获取项目外出通知列表
     *
     * @return TripProjectEntity
     */
    @GET("mobile/projectmanager/getprojectlist.do")
    Observable<TripProjectEntity> getTripProject(@QueryMap Map<String, String> requestBean);

    /**
     * 获取环境勘查信息
     */
    @GET("mobile/classroomenvir/tofinishenvirsurvey.do")
    Observable<SurveyDetailEntity> toFinishEnvirSurvey(@QueryMap Map<String, String> map);

    /**
     * 环境勘查提交
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/classroomenvir/editenvirsurvey.do")
    Observable<JsonObject> editEnvirSurvey(@FieldMap Map<String, String> map);

    /**
     * 获取项目报表提交的报告
     *
     * @return JsonObject
     */
    @GET("mobile/{type}")
    Observable<JsonObject> getRequest(@Path("type") String type, @QueryMap Map<String, String> map);

    /**
     * 删除签名
     *
     * @param requestBean Map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/{url}")
    Observable<JsonObject> delImage(@Path("url") String url, @FieldMap Map<String, String> requestBean);

    /**
     * 提交报告
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/{url}")
    Observable<JsonObject> saveRemark(@Path("url") String url, @FieldMap Map<String, String> map);

    /**
     * 获取项目制作设备信息
     *
     * @param map
     * @return JsonObject
     */
    @GET("mobile/{url}")
    Observable<JsonObject> getClassroomInspect(@Path("url") String url, @QueryMap Map<String, String> map);

    /**
     * 获取项目制设备信息提交
     *
     * @param map
     * @return JsonObject
     */
    @FormUrlEncoded
    @POST("mobile/classroominspect/editdetail.do")
    Observable<JsonObject> editDetail(@FieldMap Map<String, String> map);

    /**
     * 获取项目制设备编辑列表
     *
     * @param map
     * @return JsonObject
     */
    @GET("mobile/classroominspect/tofinisheditdetail.do")
    Observable<JsonObject> toFinishedItDetail(@QueryMap Map<String, String> map);


    /**
     * 更新维修时间
     *
     * @param requestBean
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/maintenanceorder/updatemantencetime.do")
    Observable<BaseEntity> updateMaintenanceTime(@FieldMap Map<String, String> requestBean);

    /**
     * 修改邮箱
     *
     * @param uuid
     * @param email
     */
    @FormUrlEncoded
    @POST("mobile/managercenter/modifymail.do")
    Observable<BaseEntity> saveMail(@Field("uuid") String uuid, @Field("mail") String email);

    /**
     * 获取运维
     *
     * @return JsonObject
     */
    @FormUrlEncoded
    @POST("mobile/{type}")
    Observable<JsonObject> postRequest(@Path("type") String type, @FieldMap Map<String, String> requestBean);

    /**
     * 设备异常分析 表格界面子界面点击列表
     *
     * @param map
     * @return FaultAnalysisAreaEntity
     */
    @GET("mobile/malfunctionanalysis/getareaanalist.do")
    Observable<FaultAnalysisAreaEntity> getAreaAnalysisList(@QueryMap Map<String, String> map);

    /**
     * 获取设备异常分析系列列表请求
     *
     * @param map
     * @return FaultAnalysisTypeEntity
     */
    @GET("mobile/malfunctionanalysis/tablelist.do")
    Observable<FaultAnalysisTypeEntity> getFaultAnalysisList(@QueryMap Map<String, String> map);

    /**
     * 设备故障情况
     *
     * @param map
     * @return FaultSituactionEntity
     */
    @GET("mobile/malfunctionanalysis/getMalCntAndLine.do")
    Observable<FaultSituactionEntity> getFaultSituaction(@QueryMap Map<String, String> map);

    /**
     * 设备情况模块
     *
     * @param map
     * @return FaultAnalysisTogetherEntity
     */
    @GET("mobile/malfunctionanalysis/getMalCntAndRate.do")
    Observable<FaultAnalysisTogetherEntity> getMalCntAndRate(@QueryMap Map<String, String> map);

    /**
     * 获取管理的区域id
     *
     * @param uuid uuid
     * @return ManagerAreaEntity
     */
    @FormUrlEncoded
    @POST("mobile/malfunctionanalysis/getManageAreaId.do")
    Observable<ManagerAreaEntity> getManagerAreaId(@Field("uuid") String uuid);

    /**
     * Each map entry is appended to the query string as its own parameter, and names and values
     * are URL-encoded by default. A null map or a null key or value makes Retrofit throw
     * IllegalArgumentException when the request is built. An empty map sends the bare path with no
     * query at all. The JSON reply is converted to RealTimeOverviewEntity, and every new
     * subscription to the returned Observable issues a fresh request, so callers that subscribe
     * again get newly fetched data.
     */
    @GET("mobile/eqpmonitor/currentsituation.do")
    /**
     * 实时概况数据
     */
    Observable<RealTimeOverviewEntity> getRealTimeOverviewData(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/classroom/addclassroom.do")
    /**
     * 添加教室
     */
    Observable<JsonObject> addClassroom(@FieldMap Map<String, String> map);

    /**
     * 获取关于一网通
     *
     * @param uuid
     */
    @GET("mobile/mobilemanage/getaboutlist.do")
    Observable<AboutEntity> getAboutPage(@Query("uuid") String uuid);
    /**
     *通用下载
     */
    @FormUrlEncoded
    @POST("mobile/commons/download/{reqtype}.do")
    Observable<BaseEntity> commonsDownload(@Path("reqtype") String type, @Field("uuid") String uuid);
    /**
     * 手持机中心-设备
     * @param map
     * @return
     */
    @GET("mobile/equipment/getEquipmentManager.do")
    Observable<DeviceDetailEntity>getDeviceDetail(@QueryMap Map<String,String>map);
    /**
     * 设备状态
     * @param uuid
     * @return
     */
    @GET("mobile/equipment/getEquipmentState.do")
    Observable<DeviceStateEntity>getEquipmentState(@Query("uuid") String uuid);
    /**
     * 设备添加（批量添加）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/equipment/batchAddEquipment.do")
    Observable<EquipmentErrorEntity>getBatchAddEquipment(@FieldMap Map<String,String>map);
    /**
     * 设备添加（批量添加）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/equipment/batchUpdateEquipment.do")
    Observable<EquipmentErrorEntity>getBatchAddEquipmentOut(@FieldMap Map<String,String>map);
    /**
     * 入库设备添加（扫描）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/equipment/sweepEquipmentList.do")
    Observable<ScanListEntity>getSweepEquipmentList(@FieldMap Map<String,String>map);

    /**
     * 出库设备添加（扫描）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/equipment/sweepEquipmentListOut.do")
    Observable<ScanListEntity>getSweepEquipmentListOut(@FieldMap Map<String,String>map);

    /**
     * 扫描添加入库设备（添加）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/equipment/addStoragedEquipment.do")
    Observable<BaseEntity>addStoreagedEquipment(@FieldMap Map<String,String>map);

    /**
     * 添加设备记录
     * @param uuid
     * @param id
     * @param content
     * @return
     */
    @GET("mobile/equipment/addEquipmentRecord.do")
    Observable<BaseEntity>addEquipmentRecord(@Query("uuid") String uuid, @Query("id") String id, @Query("content") String content);

    /**
     * （搜索）设备列表获取
     * @param map
     * @return
     */
    @GET("mobile/equipment/getClassroomByParam.do")
    Observable<DeviceDetailEntity>getDeviceDetailSN(@QueryMap Map<String,String>map);

    /**
     * 更新入库设备
     * @param map
     * @return
     */
    @GET("mobile/equipment/updateStoragedEquipment.do")
    Observable<BaseEntity>updateStoreagedEquipment(@QueryMap Map<String,String>map);

    /**
     * 获取已配置的设备清单
     * @param map
     * @return
     */
    @GET("mobile/classroom/getClassroomEquipment.do")
    Observable<BillOfMaterialListEntity>getEquipmentByClassroomId(@QueryMap Map<String,String>map);
    /**
     * 获取找到的设备用途的设备清单
     * @param map
     * @return
     */
    @GET("mobile/classroom/getEquipmentListById.do")
    Observable<EquipmentListEntity>getEquipmentListById(@QueryMap Map<String,String>map);

    /**
     * 配置设备（扫描用途设备）
     * @param map
     * @return ScanListEntity
     */
    @FormUrlEncoded
    @POST("mobile/classroom/sweepEquipmentSNByClassroomId.do")
    Observable<ScanListEntity>getSweepEquipmentSNByClassroomId(@FieldMap Map<String,String>map);

    /**
     * 保存配置设备（扫描用途设备）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/classroom/batchClassroomEquipment.do")
    Observable<JsonObject>saveBatchClassroomEquipment(@FieldMap Map<String,String>map);

    /**
     * 添加已有设备
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/classroom/deliverEquipmentByClassroomId/place.do")
    Observable<BillOfMaterialListEntity>deliverEquipmentByClassroomId(@FieldMap Map<String,String>map);

    /**
     * 配置设备（扫描用途设备）西藏
     * @param map
     * @return ScanListEntity
     */
    @FormUrlEncoded
    @POST("mobile/classroom/sweep-equipment-sn-by-share-classroom.do")
    Observable<ScanListEntity>getSweepEquipmentSNByClassroomIdShare(@FieldMap Map<String,String>map);

    /**
     * 保存配置设备（扫描用途设备） 西藏
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/classroom/batch-share-classroom-equipment.do")
    Observable<JsonObject>saveBatchClassroomEquipmentShare(@FieldMap Map<String,String>map);

    /**
     * 删除教室设备
     * @param url
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/{url}")
    Observable<JsonObject>deleteClassroomEquipment(@Path("url") String url, @FieldMap Map<String,String>map);

    /**
     * 获取所有设备类型
     * @param uuid
     * @param id
     * @return
     */
    @GET("mobile/supplyanalysis/getAllDeviceType.do")
    Observable<AreaBean> getAllDeviceType(@Query("uuid") String uuid, @Query("id") String id);

    /**
     * 供应商研究报告
     * @param map
     * @return
     */
    @GET("mobile/supplyanalysis/getSupplierReport.do")
    Observable<SupplierReportEntity> getSupplierReport(@QueryMap Map<String,String> map);
    /**
     * 供应商评估数据
     * @param map
     * @return
     */
    @GET("mobile/supplyanalysis/getSupplierEvaluationData.do")
    Observable<EvaluactionSupplierEntity> getSupplierEvaluactionData(@QueryMap Map<String,String> map);
    /**
     *供应商评估设备清单
     * @param map
     * @return
     */
    @GET("mobile/supplyanalysis/getSupplierEquipList.do")
    Observable<EvaluationEquipmentListEntity> getEvaluationEquipmentList(@QueryMap Map<String,String> map);

    /**
     * 系统管理员运维首页
     */
    @GET("mobile/homepage/school.do")
    Observable<HomeManagerEntity> getHomeManagerData(@QueryMap Map<String, String> map);

    /**
     * 学校管理员运维首页
     */
    @GET("mobile/homepage/school.do")
    Observable<HomeSchoolManagerEntity> getHomeSchoolManagerData(@QueryMap Map<String, String> map);

    /**
     * 获取供应商列表
     */
    @GET("mobile/supplyanalysis/getSupplierList.do")
    Observable<SupplierListEntity> getSupplierList(@Query("uuid") String uuid, @Query("type") String type, @Query("currentPage") String page);

    /**
     * 获取供应商信息
     */
    @GET("mobile/area/jumptoeditpage.do")
    Observable<SupplierDetailEntity> getSupplierDetail(@QueryMap Map<String, String> map);

    /**
     * 获取集成商信息
     */
    @GET("mobile/supplier/getSupplierDetail.do")
    Observable<IntergratorsDetailEntity> getIntergratorsDetail(@QueryMap Map<String, String> map);

    /**
     * 一网通首页登录（获取欢迎界面）
     */
    @GET("mobile/mobilemanage/getwelcomelist.do")
    Observable<WelcomeEntity> getWelcomePage(@Query("uuid") String uuid);

    /**
     * 注册极光RegistrationID跟用户绑定
     */
    @FormUrlEncoded
    @POST("mobile/registUserRAppKey/bindUser.do")
    Observable<BaseEntity>bindUser(@Field("uuid")String uuid ,@Field("type")String type ,@Field("registrationId")String registrationId , @Field("deviceId")String deviceId);

    /**
     * 注册极光RegistrationID解绑
     */
    @FormUrlEncoded
    @POST("mobile/registUserRAppKey/unBindUser.do")
    Observable<BaseEntity>unbindUser(@Field("uuid")String uuid ,@Field("deviceId")String deviceId);

    /**
     * 获取工单详情
     */
    @GET("mobile/workorder/getworkorderdetail.do")
    Observable<OrderDetailEntity> getWorkOrderDetail(@Query("maintenanceOrderId") String maintenanceOrderId, @Query("uuid") String uuid);

    /**
     * 获取跟踪记录
     */
    @GET("mobile/workorder/geteneigndetaillist.do")
    Observable<TrackEntity> getTrack(@Query("uuid") String uuid, @Query("maintenanceOrderId") String maintenanceOrderId);

    /**
     * 获取物流编码列表
     */
    @GET
    Observable<List<LogisticsCodeEntity>> getLogisticsCode(@Url String url, @Query("key") String appKey, @Query("num") String logisticsCodeNo);

    //获取物流信息
    @FormUrlEncoded
    @POST
    Observable<LogisticsInformationEntity> getLogisticsInformation(@Url String url, @FieldMap Map<String,String>map);

    /**
     * 获取维修进程申请信息
     */
    @GET("mobile/workorder/getApplyInfo.do")
    Observable<ApplyInfoEntity> getApplyInfo(@Query("uuid") String uuid);

    /**
     * 获取维修地点
     */
    @GET("mobile/placeType/getPlaceTypeList.do")
    Observable<PlaceTypeEntity> getPlaceType(@Query("uuid") String uuid);

    /**
     * 获取学校学段
     */
    @GET("mobile/sectiontype/list.do")
    Observable<SchoolSectionEntity> getSchoolSection(@Query("uuid") String uuid);

    /**
     * 平台建设情况首页
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/statistics.do")
    Observable<HomeAreaManagerResponse>getAreaManagerHomeData(@FieldMap Map<String, String> map);

    /**
     * 信息化建设情况明细列表
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/clientStatistics/detail.do")
    Observable<InfoBuildDetailResponse>getAreaManagerInfoBuildDetail(@FieldMap Map<String, String> map);

    /**
     * 技术装备详情
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/teachInstrument/detail.do")
    Observable<TecheDeviceDetailResponse> getAreaManagerTechEquipDetail(@FieldMap Map<String, String> map);

    /**
     * 获取分学段的学科详情
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/subStatistics/detail.do")
    Observable<SubjectStatisticsResponse> getAreaManagerSubjectRate(@FieldMap Map<String, String> map);

    /**
     * 获取空中课堂、智慧课堂、双师课堂普及率详情
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/orgStatistics/detail.do")
    Observable<OrgStatisticsResponse>getAreaManagerOrgRate(@FieldMap Map<String, String> map);

    /**
     * 获取平台建设情况筛首页筛选学科数据
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/subject.do")
    Observable<BaseHasDataKeyResponse<List<FilterOrgStatisticSubjectBean>>> getOrgStatisticFilterSubject(@FieldMap Map<String, String> map);

    /**
     * 获取平台建设情况筛首页筛选学段数据
     * @param map 参数
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/homepage/section.do")
    Observable<BaseHasDataKeyResponse<List<FilterOrgStatisticSectionBean>>> getOrgStatisticFilterSection(@FieldMap Map<String, String> map);

    /**
     * 获取教育应用分析数据
     * @param map 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/org/overall.do")
    Observable<AppAnalysisBaseInfoEntity> getAppAnalysisBaseInfo(@QueryMap Map<String,String> map);

    /**
     * 管理员获取教育应用分析数据
     * @param map 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/overall.do")
    Observable<AppAnalysisBaseInfoEntity> getAppAnalysisManagerBaseInfo(@QueryMap Map<String,String> map);

    /**
     * 学校管理员获取教育应用分析数据
     * @param map 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/school/overall.do")
    Observable<AppAnalysisBaseInfoEntity> getAppAnalysisSchoolBaseInfo(@QueryMap Map<String,String> map);

    /**
     * 获取时段分析
     * @param subject 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/org/ymdtrend.do")
    Observable<UsingTrendEntity> getUsingTrend(@QueryMap Map<String,String> subject);

    /**
     * 管理员获取时段分析
     * @param map 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/ymdtrend.do")
    Observable<UsingTrendEntity> getUsingTrendManager(@QueryMap Map<String,String> map);

    /**
     * 学校管理员获取时段分析
     * @param map 参数
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/ymdtrend.do")
    Observable<UsingTrendEntity> getUsingTrendSchool(@QueryMap Map<String,String> map);

    /**
     * 普通管理员学科课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/org/subject.do")
    Observable<SubjectOnlineDurationEntity>getSubjectOnlineDuration(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);

    /**
     * 管理员学科课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/subject.do")
    Observable<SubjectOnlineDurationEntity>getSubjectOnlineDurationManager(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);

    /**
     * 学校管理员学科课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/subject.do")
    Observable<SubjectOnlineDurationEntity>getSubjectOnlineDurationSchool(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);


    /**
     * 普通管理员年级课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/org/classlevel.do")
    Observable<ClassOnlineDurationEntity>getClassOnlineDuration(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);

    /**
     * 管理员年级课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/classlevel.do")
    Observable<ClassOnlineDurationEntity>getClassOnlineDurationManager(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);

    /**
     * 学校管理员年级课堂时长分析
     * @param uuid 参数
     * @param baseSemesterId 学年学期
     * @return 返回数据
     */
    @GET("mobile/applicationanalysis/mp/classlevel.do")
    Observable<ClassOnlineDurationEntity>getClassOnlineDurationSchool(@Query("uuid") String uuid, @Query("baseSemesterId") String baseSemesterId,  @Query("deviceType") String deviceType);


    /**
     * 从哪个区县开始自动定位
     * @param param 参数
     * @return 返回数据
     */
    @GET("mobile/area/getuparea.do")
    Observable<JsonObject>autoGetArea(@QueryMap Map<String, String> param);

    /**
     * 获取实施下发产品列表
     * @return 返回数据
     */
    @GET("mobile/workorder/getWorkOderMaterielList.do")
    Observable<EquipmentListEntity> getDeliveryDevice(@QueryMap Map<String, String> map);


    /**
     * 上传平台存储
     * @param
     * @return 返回数据
     */
    @Multipart
    @POST("documentUpload")
    Observable<ProjectWordBean> uploadProjectFile(@Part MultipartBody.Part requestFile, @QueryMap Map<String, String> parameaters);

    /**
     * 改卷系统上传
     * @param
     * @return 返回数据
     */
    @Multipart
    @POST("ImageUploadServlet")
    Observable<ProjectWordBean> uploadFile(@Part MultipartBody.Part requestFile, @QueryMap Map<String, String> parameaters);

    /**
     * 保存项目文档
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("mobile/projectmanager/addDocument.do")
    Observable<PhotoBean> saveProjectFile(@FieldMap Map<String, String> map);

    /*****************************************************试讲考试开始*************************************************/
    /******************试讲课催报详情*******************/
    /**
     * 试讲课筛选获取年级
     * @param map api/user_token
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/classlevel/classlevellist.do")
    Observable<BaseHasDataKeyResponse<List<FilterRecordOrPlanGradeBean>>> getRecordOrPlanFilterGradeData(@FieldMap Map<String,String> map);
    /**
     * 试讲课筛选获取学段
     * @param map api/user_token
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/sectiontype/list.do")
    Observable<BaseHasDataKeyResponse<List<FilterRecordOrPlanSectionBean>>> getRecordOrPlanFilterSectionData(@FieldMap Map<String,String> map);

    /**
     * 试讲课筛选获取学年列表
     * @param map api/user_token
     * @return FilterRecordYearListResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/academicYear-list.do")
    Observable<FilterRecordYearListResponse<List<FilterRecordYearListBean>>> getRecordFilterYearData(@FieldMap Map<String,String> map);

    /**
     * 试讲课筛选获取学科
     * @param map api/user_token
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/subject/exper-subject-list.do")
    Observable<BaseHasDataKeyResponse<List<FilterCatalogSubjectBean>>> getCatalogFilterSubjectData(@FieldMap Map<String,String> map);

    /**
     * 课催报目录筛选获取年级
     * @param map
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/sch-classLevel.do")
    Observable<BaseHasDataKeyResponse<List<FilterCatalogGradeBean>>> getCatalogFilterGradeData(@FieldMap Map<String,String> map);

    /**
     * 课催报目录筛选获取学段
     * @param map
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/sch-section.do")
    Observable<BaseHasDataKeyResponse<List<FilterCatalogSectionBean>>> getCatalogFilterSectionData(@FieldMap Map<String,String> map);

    /**
     * 记录筛选获取学科
     * @param map api/user_token
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/subject/Record-subject-list.do")
    Observable<BaseHasDataKeyResponse<List<FilterCatalogSubjectBean>>> getRecordFilterSubjectData(@FieldMap Map<String,String> map);

    /**
     * 计划筛选获取学科
     * @param map api/user_token
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/subject/plan-subject-list.do")
    Observable<BaseHasDataKeyResponse<List<FilterPlanSubjectBean>>> getPlanFilterSubjectData(@FieldMap Map<String,String> map);

    /**
     * 添加记录前获取UUID
     * @param map api
     * @return GetUuidWhenAddRecordResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/get-UUID.do")
    Observable<GetUuidWhenAddRecordResponse> getAddRecordUUID(@FieldMap Map<String,String> map);
    /**
     * 根据选择的年级拿到班级
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/sch-classLevel.do")
    Observable<BaseHasDataKeyResponse<List<GradeAndClassInfoBean>>> getGradeAndClassInfoBySectionId(@FieldMap Map<String,String> map);
    /**
     * 根据选择的年级拿到班级
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/choose-class-room.do")
    Observable<BaseHasDataKeyResponse<List<GradeAndClassInfoBeforeRecordBean>>> getGradeAndClassInfoBeforeRecord(@FieldMap Map<String,String> map);
    /**
     * 填写课程表
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/fillRecord.do")
    Observable<BaseHasDataKeyResponse> addExperimentRecord(@FieldMap Map<String,String> map);

    /**
     * 课催报目录详情获取目录详情信息
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/view-experimentDetail.do")
    Observable<BaseHasDataKeyResponse<CatalogDetailBean>> getCatalogDetailById(@FieldMap Map<String,String> map);
    /**
     * 课催报目录详情下发课催报
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/edit-plan.do")
    Observable<BaseHasDataKeyResponse> submitEditNoticeInfo(@FieldMap Map<String,String> map);
    /**
     * 课催报目录删除课催报
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/del-requisition.do")
    Observable<BaseHasDataKeyResponse> deleteNoticeInfo(@FieldMap Map<String,String> map);
    /**
     * 课催报目录列表添加课催报
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/add-requisition.do")
    Observable<BaseHasDataKeyResponse> submitNoticeInfo(@FieldMap Map<String,String> map);

    /**
     * 试讲课催报记录微详情
     * @param map api
     * @return BaseHasDataKeyResponse
     */
    @FormUrlEncoded
    @POST("mobile/experiment/to-view.do")
    Observable<BaseHasDataKeyResponse<List<RecordDetailDataBean>>> getRecordDetail(@FieldMap Map<String,String> map);
    /**
     * 处理接收到的试讲课
     */
    @FormUrlEncoded
    @POST("mobile/experiment/deal_record.do")
    Observable<BaseHasDataKeyResponse> editExperimentRecord(@FieldMap Map<String,String> map);

}
