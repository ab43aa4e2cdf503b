/*
 * Shared string keys for telling pages and list modes apart. Most values are the simple name of a
 * fragment or page, while the material entries use short lowercase words that name a mode such as
 * in, out or scan list.
 */
package com.evveno.osp.n.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>公用 TAG Key
 * <p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TagsCommon {
    //我的项目
    String PROJECT_DETAIL = "ProjectDetail";                                            //项目概览
    String PROJECT_SCHOOL_LIST_FRAGMENT = "ProjectSchoolListFragment";                  //我的项目-实施 的学校列表
    String ADD_CLASSROOM_FRAGMENT = "AddClassroomFragment";                             //我的项目-实施-详情-添加教室
    String PROJECT_CLASSROOM_LIST_FRAGMENT = "ProjectClassroomListFragment";            //我的项目-实施-教室列表
    String CLASSROOM_DETAIL = "ClassroomDetail";                                        //我的项目-教室详情
    String SCHOOL_DETAIL = "SchoolDetail";                                              //学校详情
    /**
     * These three values name a material view mode rather than a class, so they are compared as
     * plain words.
     */
    String NORMAL_MANUAL_NORMAL = "normal";                                             //普通订单-教室详情-物料
    String NORMAL_MANUAL_IN = "in";                                                     //普通订单-教室详情-入库
    String NORMAL_MANUAL_OUT = "out";                                                   //普通订单-教室详情-出库
    String NORMAL_MANUAL_IN_SCAN_LIST = "inScanList";                                   //普通订单-教室详情-入库-扫描清单
    String NORMAL_MANUAL_OUT_SCAN_LIST = "outScanList";                                 //普通订单-教室详情-出库-扫描清单
    /**
     * This key and the next share one comment but differ in value, one for the in-stock list and
     * one for the out-stock list.
     */
    String NORMAL_MANUAL_DEVICE_IN_DETAIL_FRAGMENT = "DeviceInDetailFragment";         //普通订单-教室详情-物料 采集清单
    String NORMAL_MANUAL_DEVICE_OUT_DETAIL_FRAGMENT = "DeviceOutDetailFragment";        //普通订单-教室详情-物料 采集清单
    String PHOTO_DETAIL_FRAGMENT = "PhotoDetailFragment";                               //照片预览
    String DEVICE_BIND_LIST_FRAGMENT = "DeviceBindListFragment";                        //绑定耗材-绑定列表页
    String BIND_PROJECT_RECEIVED_SCAN_LIST = "bindProjectReceivedScanList";             //绑定耗材-扫码capture
    /**
     * Holds the same value as the material bind key below, so a check on the string alone cannot
     * tell the two apart.
     */
    String DEVICE_BINDING_BIND = "bind";                                                //绑定耗材-绑定列表页 type值
    String BIND_SCAN_LIST = "bindScanList";                                             //绑定耗材
    /**
     * Equal in value to the consumable binding type key above.
     */
    String NORMAL_MANUAL_BIND = "bind";                                                 //绑定物料
    String BILL_OF_MATERIAL_LIST_FRAGMENT = "BillOfMaterialListFragment";               //物料的清单
    String BILL_OF_MATERIAL_LIST_ADD_MATERIAL_FRAGMENT = "AddMaterialFragment";         //物料的清单添加物料
    String BILL_OF_MATERIAL_LIST_MATERIAL_COUNT_FRAGMENT = "MaterialCountFragment";     //添加物料有数量
    String HISTORY_LOG_LIST = "HistoryLogList";     //历史日志列表

    //我的工单
    String IMPLEMENTATION_DETAIL_FRAGMENT = "ImplementationDetailFragment";             //实施工单详情
    /**
     * The edit page uses its own key so it can be told apart from the read-only detail page above.
     */
    String IMPLEMENTATION_DETAIL_EDIT_FRAGMENT = "ImplementationDetailEditFragment";    //实施工单详情编辑
}
