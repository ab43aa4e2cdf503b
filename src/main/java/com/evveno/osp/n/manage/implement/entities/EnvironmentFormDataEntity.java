package com.evveno.osp.n.manage.implement.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 环境考察实体类
 */

public class EnvironmentFormDataEntity implements Parcelable {
    /**
     * One environment survey form, carried between Android components as a Parcelable. Every
     * value, including yes/no answers, room sizes and speed test results, is kept as a String.
     * This class does no parsing, trimming or range checking, so whatever a caller sets is what
     * gets parcelled and printed. Any field may be null. Parcel.writeString accepts null and
     * readString gives null back, so null survives a round trip unchanged.
     */
    private String clsSchoolId;
    private String clsClassroomId;
    private String equipmentWhiteboard;
    private String equipmentIsPlatform;
    private String equipmentIsProjector;
    private String equipmentIsSwtich;
    private String factoryFirstEquiplist;
    private String classroomElse;
    private String classroomIsAirCondition;
    private String factoryFourthLine;
    private String equipmentIsRouter;
    private String equipmentProjector;
    private String factoryFirstLine;
    private String investTime;
    private String networkTestUpload;
    private String uuid;
    private String classroomLength;
    private String factorySecondEquiplist;
    private String factoryThirdLine;
    private String classroomIsLight;
    private String equipmentTeachcamera;
    private String equipmentIsBanbantong;
    private String equipmentMicr;
    private String classroomHeight;
    private String classroomIsCurtain;
    private String equipmentControl;
    private String equipmentPlatform;
    private String networkIsEnvir;
    private String equipmentBackboard;
    private String equipmentIsControl;
    private String equipmentIsMicr;
    private String networkTestDownload;
    private String schoolTime;
    private String equipmentIsShowplat;
    private String classroomIsVoltage;
    private String equipementTv;
    private String classroomWidth;
    private String serverOs;
    private String schoolHead;
    private String equipmentIsWhiteboard;
    private String equipmentIsSound;
    private String investPersonnel;
    private String factorySixthLine;
    private String factoryThirdEquiplist;
    private String serverTypeno;
    private String networkRemark;
    private String factorySixthEquiplist;
    private String networkTestFtpDownload;
    private String factoryFifthEquiplist;
    private String factorySecondLine;
    private String equipmentIsBalckboard;
    private String serverRemark;
    private String equipmentIsTv;
    private String equipmentIsTeachercamera;
    private String equipmentNetwork;
    private String serverCpu;
    private String equipmentRemark;
    private String equipmentIsStudentcamera;
    private String equipmentStudentcamera;
    private String schoolContact;
    private String businessContact;
    private String classroomRemark;
    private String classroomIsPrower;
    private String classroomIsCondoletop;
    private String serverMemory;
    private String schoolContactPhone;
    private String businessContactPhone;
    private String equipmentBanbantong;
    private String factoryFifthLine;
    private String networkTestFtpUpload;
    private String networkTestMirrorDownload;
    private String serverIsExist;
    private String networkBoardband;
    private String networkTestMirrorUpload;
    private String serverHarddisk;
    private String factoryFourthEquiplist;
    /**
     * The equip* fields are separate from the equipment* fields with similar names, such as
     * equipIsSound and equipmentIsSound. Each has its own getter, setter and parcel slot, and
     * nothing here copies one into the other.
     */
    private String equipIsSound;
    private String equipShowPlat;
    private String equipNetEquip;
    private String equipIsNet;
    private String equipIsFactory;
    /**
     * Declared last, but written and read first in the parcel. The declaration order of these
     * fields has no effect on the parcel layout. Only the call order in writeToParcel and the
     * Parcel constructor matters.
     */
    private String projectCode;
    /**
     * The accessors in this class store and return the given reference unchanged. A value set to
     * null or "" stays that way and is parcelled as such.
     */
    public String getEquipIsFactory() {
        return equipIsFactory;
    }

    public void setEquipIsFactory(String equipIsFactory) {
        this.equipIsFactory = equipIsFactory;
    }

    public String getEquipIsNet() {
        return equipIsNet;
    }

    public void setEquipIsNet(String equipIsNet) {
        this.equipIsNet = equipIsNet;
    }

    public String getEquipIsSound() {
        return equipIsSound;
    }

    public void setEquipIsSound(String equipIsSound) {
        this.equipIsSound = equipIsSound;
    }

    public String getEquipNetEquip() {
        return equipNetEquip;
    }

    public void setEquipNetEquip(String equipNetEquip) {
        this.equipNetEquip = equipNetEquip;
    }

    public String getEquipShowPlat() {
        return equipShowPlat;
    }

    public void setEquipShowPlat(String equipShowPlat) {
        this.equipShowPlat = equipShowPlat;
    }

    public String getClsClassroomId() {
        return clsClassroomId;
    }

    public void setClsClassroomId(String clsClassroomId) {
        this.clsClassroomId = clsClassroomId;
    }

    public String getClsSchoolId() {
        return clsSchoolId;
    }

    public void setClsSchoolId(String clsSchoolId) {
        this.clsSchoolId = clsSchoolId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * Sets equipment whiteboard.
     *
     * @param equipmentWhiteboard the equipment whiteboard
     */
    public void setEquipmentWhiteboard(String equipmentWhiteboard) {
        this.equipmentWhiteboard = equipmentWhiteboard;
    }

    /**
     * Sets equipment is platform.
     *
     * @param equipmentIsPlatform the equipment is platform
     */
    public void setEquipmentIsPlatform(String equipmentIsPlatform) {
        this.equipmentIsPlatform = equipmentIsPlatform;
    }

    /**
     * Sets equipment is projector.
     *
     * @param equipmentIsProjector the equipment is projector
     */
    public void setEquipmentIsProjector(String equipmentIsProjector) {
        this.equipmentIsProjector = equipmentIsProjector;
    }

    /**
     * Sets equipment is swtich.
     *
     * @param equipmentIsSwtich the equipment is swtich
     */
    public void setEquipmentIsSwtich(String equipmentIsSwtich) {
        this.equipmentIsSwtich = equipmentIsSwtich;
    }

    /**
     * Sets factory first equiplist.
     *
     * @param factoryFirstEquiplist 系统设备厂商中心导播
     */
    public void setFactoryFirstEquiplist(String factoryFirstEquiplist) {
        this.factoryFirstEquiplist = factoryFirstEquiplist;
    }

    /**
     * Sets classroom else.
     *
     * @param classroomElse 其他
     */
    public void setClassroomElse(String classroomElse) {
        this.classroomElse = classroomElse;
    }

    /**
     * Sets classroom is air condition.
     *
     * @param classroomIsAirCondition 是否有空调
     */
    public void setClassroomIsAirCondition(String classroomIsAirCondition) {
        this.classroomIsAirCondition = classroomIsAirCondition;
    }

    /**
     * Sets factory fourth line.
     *
     * @param factoryFourthLine 系统设备厂商声音线
     */
    public void setFactoryFourthLine(String factoryFourthLine) {
        this.factoryFourthLine = factoryFourthLine;
    }

    /**
     * Sets equipment is router.
     *
     * @param equipmentIsRouter 是否有路由器
     */
    public void setEquipmentIsRouter(String equipmentIsRouter) {
        this.equipmentIsRouter = equipmentIsRouter;
    }

    /**
     * Sets equipment projector.
     *
     * @param equipmentProjector 教室设备厂商（投影仪或显示屏）
     */
    public void setEquipmentProjector(String equipmentProjector) {
        this.equipmentProjector = equipmentProjector;
    }

    /**
     * Sets factory first line.
     *
     * @param factoryFirstLine 系统设备厂商老师线
     */
    public void setFactoryFirstLine(String factoryFirstLine) {
        this.factoryFirstLine = factoryFirstLine;
    }

    /**
     * Sets invest time.
     *
     * @param investTime 本次考察时间
     */
    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    /**
     * Sets network test upload.
     *
     * @param networkTestUpload 网络测试上传
     */
    public void setNetworkTestUpload(String networkTestUpload) {
        this.networkTestUpload = networkTestUpload;
    }

    /**
     * Sets uuid.
     *
     * @param uuid 硬件考察表uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sets classroom length.
     *
     * @param classroomLength 机房长度
     */
    public void setClassroomLength(String classroomLength) {
        // Kept as entered text. No numeric form or unit is required here, so "5", "5m" or "" are
        // all stored unchanged.
        this.classroomLength = classroomLength;
    }

    /**
     * Sets factory second equiplist.
     *
     * @param factorySecondEquiplist 系统设备厂商摄像线
     */
    public void setFactorySecondEquiplist(String factorySecondEquiplist) {
        this.factorySecondEquiplist = factorySecondEquiplist;
    }

    /**
     * Sets factory third line.
     *
     * @param factoryThirdLine 系统设备厂商学生线
     */
    public void setFactoryThirdLine(String factoryThirdLine) {
        this.factoryThirdLine = factoryThirdLine;
    }

    /**
     * Sets classroom is light.
     *
     * @param classroomIsLight 是否有灯
     */
    public void setClassroomIsLight(String classroomIsLight) {
        this.classroomIsLight = classroomIsLight;
    }

    /**
     * Sets equipment teachcamera.
     *
     * @param equipmentTeachcamera 教室设备厂商（摄像机）
     */
    public void setEquipmentTeachcamera(String equipmentTeachcamera) {
        this.equipmentTeachcamera = equipmentTeachcamera;
    }

    /**
     * Sets equipment is banbantong.
     *
     * @param equipmentIsBanbantong 是否有班班通
     */
    public void setEquipmentIsBanbantong(String equipmentIsBanbantong) {
        this.equipmentIsBanbantong = equipmentIsBanbantong;
    }

    /**
     * Sets equipment micr.
     *
     * @param equipmentMicr the equipment micr
     */
    public void setEquipmentMicr(String equipmentMicr) {
        this.equipmentMicr = equipmentMicr;
    }

    /**
     * Sets classroom height.
     *
     * @param classroomHeight 机房高
     */
    public void setClassroomHeight(String classroomHeight) {
        this.classroomHeight = classroomHeight;
    }

    /**
     * Sets classroom is curtain.
     *
     * @param classroomIsCurtain 是否有窗帘
     */
    public void setClassroomIsCurtain(String classroomIsCurtain) {
        this.classroomIsCurtain = classroomIsCurtain;
    }

    /**
     * Sets equipment control.
     *
     * @param equipmentControl 教室设备厂商（中央控制）
     */
    public void setEquipmentControl(String equipmentControl) {
        this.equipmentControl = equipmentControl;
    }

    /**
     * Sets equipment platform.
     *
     * @param equipmentPlatform the equipment platform
     */
    public void setEquipmentPlatform(String equipmentPlatform) {
        this.equipmentPlatform = equipmentPlatform;
    }

    /**
     * Sets network is envir.
     *
     * @param networkIsEnvir 网络是否需要布线
     */
    public void setNetworkIsEnvir(String networkIsEnvir) {
        this.networkIsEnvir = networkIsEnvir;
    }

    /**
     * Sets equipment backboard.
     *
     * @param equipmentBackboard 教室设备厂商（触摸显示屏）
     */
    public void setEquipmentBackboard(String equipmentBackboard) {
        this.equipmentBackboard = equipmentBackboard;
    }

    /**
     * Sets equipment is control.
     *
     * @param equipmentIsControl 是否有中央控制
     */
    public void setEquipmentIsControl(String equipmentIsControl) {
        this.equipmentIsControl = equipmentIsControl;
    }

    /**
     * Sets equipment is micr.
     *
     * @param equipmentIsMicr 是否有话筒
     */
    public void setEquipmentIsMicr(String equipmentIsMicr) {
        this.equipmentIsMicr = equipmentIsMicr;
    }

    /**
     * Sets network test download.
     *
     * @param networkTestDownload 网络测试下载
     */
    public void setNetworkTestDownload(String networkTestDownload) {
        this.networkTestDownload = networkTestDownload;
    }

    /**
     * Sets school time.
     *
     * @param schoolTime 上课时间
     */
    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }

    /**
     * Sets equipment is showplat.
     *
     * @param equipmentIsShowplat 是否有集控展示平台（多屏）
     */
    public void setEquipmentIsShowplat(String equipmentIsShowplat) {
        this.equipmentIsShowplat = equipmentIsShowplat;
    }

    /**
     * Sets classroom is voltage.
     *
     * @param classroomIsVoltage 电压是否在220v
     */
    public void setClassroomIsVoltage(String classroomIsVoltage) {
        this.classroomIsVoltage = classroomIsVoltage;
    }

    /**
     * Sets equipement tv.
     *
     * @param equipementTv 教室设备厂商（显示屏）
     */
    public void setEquipementTv(String equipementTv) {
        this.equipementTv = equipementTv;
    }

    /**
     * Sets classroom width.
     *
     * @param classroomWidth 机房宽
     */
    public void setClassroomWidth(String classroomWidth) {
        this.classroomWidth = classroomWidth;
    }

    /**
     * Sets server os.
     *
     * @param serverOs the server os
     */
    public void setServerOs(String serverOs) {
        this.serverOs = serverOs;
    }

    /**
     * Sets school head.
     *
     * @param schoolHead 学校校长
     */
    public void setSchoolHead(String schoolHead) {
        this.schoolHead = schoolHead;
    }

    /**
     * Sets equipment is whiteboard.
     *
     * @param equipmentIsWhiteboard 是否有白板
     */
    public void setEquipmentIsWhiteboard(String equipmentIsWhiteboard) {
        this.equipmentIsWhiteboard = equipmentIsWhiteboard;
    }

    /**
     * Sets equipment is sound.
     *
     * @param equipmentIsSound 是否有调音台
     */
    public void setEquipmentIsSound(String equipmentIsSound) {
        this.equipmentIsSound = equipmentIsSound;
    }

    /**
     * Sets invest personnel.
     *
     * @param investPersonnel 考察人员
     */
    public void setInvestPersonnel(String investPersonnel) {
        this.investPersonnel = investPersonnel;
    }

    /**
     * Sets factory sixth line.
     *
     * @param factorySixthLine 系统设备厂商多媒体教学控制线
     */
    public void setFactorySixthLine(String factorySixthLine) {
        this.factorySixthLine = factorySixthLine;
    }

    /**
     * Sets factory third equiplist.
     *
     * @param factoryThirdEquiplist 系统设备厂商教学云平台Server
     */
    public void setFactoryThirdEquiplist(String factoryThirdEquiplist) {
        this.factoryThirdEquiplist = factoryThirdEquiplist;
    }

    /**
     * Sets server typeno.
     *
     * @param serverTypeno 型号
     */
    public void setServerTypeno(String serverTypeno) {
        this.serverTypeno = serverTypeno;
    }

    /**
     * Sets network remark.
     *
     * @param networkRemark 网络备注
     */
    public void setNetworkRemark(String networkRemark) {
        this.networkRemark = networkRemark;
    }

    /**
     * Sets factory sixth equiplist.
     *
     * @param factorySixthEquiplist 系统设备厂商多媒体教学平台
     */
    public void setFactorySixthEquiplist(String factorySixthEquiplist) {
        this.factorySixthEquiplist = factorySixthEquiplist;
    }

    /**
     * Sets network test ftp download.
     *
     * @param networkTestFtpDownload FTP下载
     */
    public void setNetworkTestFtpDownload(String networkTestFtpDownload) {
        this.networkTestFtpDownload = networkTestFtpDownload;
    }

    /**
     * Sets factory fifth equiplist.
     *
     * @param factoryFifthEquiplist 系统设备厂商教学点Agent
     */
    public void setFactoryFifthEquiplist(String factoryFifthEquiplist) {
        this.factoryFifthEquiplist = factoryFifthEquiplist;
    }

    /**
     * Sets factory second line.
     *
     * @param factorySecondLine 系统设备厂商电源线
     */
    public void setFactorySecondLine(String factorySecondLine) {
        this.factorySecondLine = factorySecondLine;
    }

    /**
     * Sets equipment is balckboard.
     *
     * @param equipmentIsBalckboard 是否有黑板
     */
    public void setEquipmentIsBalckboard(String equipmentIsBalckboard) {
        this.equipmentIsBalckboard = equipmentIsBalckboard;
    }

    /**
     * Sets equipment is tv.
     *
     * @param equipmentIsTv 是否有电视
     */
    public void setEquipmentIsTv(String equipmentIsTv) {
        this.equipmentIsTv = equipmentIsTv;
    }

    /**
     * Sets equipment is teachercamera.
     *
     * @param equipmentIsTeachercamera 是否有老师摄像机
     */
    public void setEquipmentIsTeachercamera(String equipmentIsTeachercamera) {
        this.equipmentIsTeachercamera = equipmentIsTeachercamera;
    }

    /**
     * Sets equipment network.
     *
     * @param equipmentNetwork 教室设备厂商（交换机）
     */
    public void setEquipmentNetwork(String equipmentNetwork) {
        this.equipmentNetwork = equipmentNetwork;
    }

    /**
     * Sets server cpu.
     *
     * @param serverCpu cpu型号
     */
    public void setServerCpu(String serverCpu) {
        this.serverCpu = serverCpu;
    }

    /**
     * Sets equipment remark.
     *
     * @param equipmentRemark 设备备注
     */
    public void setEquipmentRemark(String equipmentRemark) {
        this.equipmentRemark = equipmentRemark;
    }

    /**
     * Sets equipment is studentcamera.
     *
     * @param equipmentIsStudentcamera 是否有学生摄像机
     */
    public void setEquipmentIsStudentcamera(String equipmentIsStudentcamera) {
        this.equipmentIsStudentcamera = equipmentIsStudentcamera;
    }

    /**
     * Sets equipment studentcamera.
     *
     * @param equipmentStudentcamera 教室设备厂商（学生摄像机）
     */
    public void setEquipmentStudentcamera(String equipmentStudentcamera) {
        this.equipmentStudentcamera = equipmentStudentcamera;
    }

    /**
     * Sets school contact.
     *
     * @param schoolContact 学校联系人
     */
    public void setSchoolContact(String schoolContact) {
        this.schoolContact = schoolContact;
    }

    /**
     * Sets business contact.
     *
     * @param businessContact 商务人员联系人
     */
    public void setBusinessContact(String businessContact) {
        this.businessContact = businessContact;
    }

    /**
     * Sets classroom remark.
     *
     * @param classroomRemark  教室备注
     */
    public void setClassroomRemark(String classroomRemark) {
        this.classroomRemark = classroomRemark;
    }

    /**
     * Sets classroom is prower.
     *
     * @param classroomIsPrower 是否需要安装插座
     */
    public void setClassroomIsPrower(String classroomIsPrower) {
        this.classroomIsPrower = classroomIsPrower;
    }

    /**
     * Sets classroom is condoletop.
     *
     * @param classroomIsCondoletop 是否有吊顶
     */
    public void setClassroomIsCondoletop(String classroomIsCondoletop) {
        this.classroomIsCondoletop = classroomIsCondoletop;
    }

    /**
     * Sets server memory.
     *
     * @param serverMemory 内存大小
     */
    public void setServerMemory(String serverMemory) {
        this.serverMemory = serverMemory;
    }

    /**
     * Sets school contact phone.
     *
     * @param schoolContactPhone 学校联系人电话
     */
    public void setSchoolContactPhone(String schoolContactPhone) {
        this.schoolContactPhone = schoolContactPhone;
    }

    /**
     * Sets business contact phone.
     *
     * @param businessContactPhone 商务人员联系人电话
     */
    public void setBusinessContactPhone(String businessContactPhone) {
        this.businessContactPhone = businessContactPhone;
    }

    /**
     * Sets equipment banbantong.
     *
     * @param equipmentBanbantong 教室设备厂商（班班通）
     */
    public void setEquipmentBanbantong(String equipmentBanbantong) {
        this.equipmentBanbantong = equipmentBanbantong;
    }

    /**
     * Sets factory fifth line.
     *
     * @param factoryFifthLine 系统设备厂商录播主机线
     */
    public void setFactoryFifthLine(String factoryFifthLine) {
        this.factoryFifthLine = factoryFifthLine;
    }

    /**
     * Sets network test ftp upload.
     *
     * @param networkTestFtpUpload FTP上传
     */
    public void setNetworkTestFtpUpload(String networkTestFtpUpload) {
        this.networkTestFtpUpload = networkTestFtpUpload;
    }

    /**
     * Sets network test mirror download.
     *
     * @param networkTestMirrorDownload 镜像下载
     */
    public void setNetworkTestMirrorDownload(String networkTestMirrorDownload) {
        this.networkTestMirrorDownload = networkTestMirrorDownload;
    }

    /**
     * Sets server is exist.
     *
     * @param serverIsExist 是否有原服务器
     */
    public void setServerIsExist(String serverIsExist) {
        this.serverIsExist = serverIsExist;
    }

    /**
     * Sets network boardband.
     *
     * @param networkBoardband 宽带几M
     */
    public void setNetworkBoardband(String networkBoardband) {
        // Free text like the other fields. No unit is added or checked before it is parcelled.
        this.networkBoardband = networkBoardband;
    }

    /**
     * Sets network test mirror upload.
     *
     * @param networkTestMirrorUpload 镜像上传
     */
    public void setNetworkTestMirrorUpload(String networkTestMirrorUpload) {
        this.networkTestMirrorUpload = networkTestMirrorUpload;
    }

    /**
     * Sets server harddisk.
     *
     * @param serverHarddisk 硬盘大小
     */
    public void setServerHarddisk(String serverHarddisk) {
        this.serverHarddisk = serverHarddisk;
    }

    /**
     * Sets factory fourth equiplist.
     *
     * @param factoryFourthEquiplist 系统设备厂商课堂管理平台
     */
    public void setFactoryFourthEquiplist(String factoryFourthEquiplist) {
        this.factoryFourthEquiplist = factoryFourthEquiplist;
    }

    /**
     * Gets equipment whiteboard.
     *
     * @return the equipment whiteboard
     */
    public String getEquipmentWhiteboard() {
        return equipmentWhiteboard;
    }

    /**
     * Gets equipment is platform.
     *
     * @return the equipment is platform
     */
    public String getEquipmentIsPlatform() {
        return equipmentIsPlatform;
    }

    /**
     * Gets equipment is projector.
     *
     * @return the equipment is projector
     */
    public String getEquipmentIsProjector() {
        return equipmentIsProjector;
    }

    /**
     * Gets equipment is swtich.
     *
     * @return the equipment is swtich
     */
    public String getEquipmentIsSwtich() {
        return equipmentIsSwtich;
    }

    /**
     * Gets factory first equiplist.
     *
     * @return 系统设备厂商中心导播 factory first equiplist
     */
    public String getFactoryFirstEquiplist() {
        return factoryFirstEquiplist;
    }

    /**
     * Gets classroom else.
     *
     * @return 其他 classroom else
     */
    public String getClassroomElse() {
        return classroomElse;
    }

    /**
     * Gets classroom is air condition.
     *
     * @return 是否有空调 classroom is air condition
     */
    public String getClassroomIsAirCondition() {
        return classroomIsAirCondition;
    }

    /**
     * Gets factory fourth line.
     *
     * @return 系统设备厂商声音线 factory fourth line
     */
    public String getFactoryFourthLine() {
        return factoryFourthLine;
    }

    /**
     * Gets equipment is router.
     *
     * @return 是否有路由器 equipment is router
     */
    public String getEquipmentIsRouter() {
        return equipmentIsRouter;
    }

    /**
     * Gets equipment projector.
     *
     * @return 教室设备厂商（投影仪或显示屏） equipment projector
     */
    public String getEquipmentProjector() {
        return equipmentProjector;
    }

    /**
     * Gets factory first line.
     *
     * @return 系统设备厂商老师线 factory first line
     */
    public String getFactoryFirstLine() {
        return factoryFirstLine;
    }

    /**
     * Gets invest time.
     *
     * @return 本次考察时间 invest time
     */
    public String getInvestTime() {
        return investTime;
    }

    /**
     * Gets network test upload.
     *
     * @return 网络测试上传 network test upload
     */
    public String getNetworkTestUpload() {
        return networkTestUpload;
    }

    /**
     * Gets uuid.
     *
     * @return 硬件考察表uuid uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Gets classroom length.
     *
     * @return 机房长度 classroom length
     */
    public String getClassroomLength() {
        return classroomLength;
    }

    /**
     * Gets factory second equiplist.
     *
     * @return 系统设备厂商摄像线 factory second equiplist
     */
    public String getFactorySecondEquiplist() {
        return factorySecondEquiplist;
    }

    /**
     * Gets factory third line.
     *
     * @return 系统设备厂商学生线 factory third line
     */
    public String getFactoryThirdLine() {
        return factoryThirdLine;
    }

    /**
     * Gets classroom is light.
     *
     * @return 是否有灯 classroom is light
     */
    public String getClassroomIsLight() {
        return classroomIsLight;
    }

    /**
     * Gets equipment teachcamera.
     *
     * @return 教室设备厂商（摄像机） equipment teachcamera
     */
    public String getEquipmentTeachcamera() {
        return equipmentTeachcamera;
    }

    /**
     * Gets equipment is banbantong.
     *
     * @return 是否有班班通 equipment is banbantong
     */
    public String getEquipmentIsBanbantong() {
        return equipmentIsBanbantong;
    }

    /**
     * Gets equipment micr.
     *
     * @return the equipment micr
     */
    public String getEquipmentMicr() {
        return equipmentMicr;
    }

    /**
     * Gets classroom height.
     *
     * @return 机房高 classroom height
     */
    public String getClassroomHeight() {
        return classroomHeight;
    }

    /**
     * Gets classroom is curtain.
     *
     * @return 是否有窗帘 classroom is curtain
     */
    public String getClassroomIsCurtain() {
        return classroomIsCurtain;
    }

    /**
     * Gets equipment control.
     *
     * @return 教室设备厂商（中央控制） equipment control
     */
    public String getEquipmentControl() {
        return equipmentControl;
    }

    /**
     * Gets equipment platform.
     *
     * @return the equipment platform
     */
    public String getEquipmentPlatform() {
        return equipmentPlatform;
    }

    /**
     * Gets network is envir.
     *
     * @return 网络是否需要布线 network is envir
     */
    public String getNetworkIsEnvir() {
        return networkIsEnvir;
    }

    /**
     * Gets equipment backboard.
     *
     * @return 教室设备厂商（触摸显示屏） equipment backboard
     */
    public String getEquipmentBackboard() {
        return equipmentBackboard;
    }

    /**
     * Gets equipment is control.
     *
     * @return 是否有中央控制 equipment is control
     */
    public String getEquipmentIsControl() {
        return equipmentIsControl;
    }

    /**
     * Gets equipment is micr.
     *
     * @return 是否有话筒 equipment is micr
     */
    public String getEquipmentIsMicr() {
        return equipmentIsMicr;
    }

    /**
     * Gets network test download.
     *
     * @return 网络测试下载 network test download
     */
    public String getNetworkTestDownload() {
        return networkTestDownload;
    }

    /**
     * Gets school time.
     *
     * @return 上课时间 school time
     */
    public String getSchoolTime() {
        return schoolTime;
    }

    /**
     * Gets equipment is showplat.
     *
     * @return 是否有集控展示平台（多屏） equipment is showplat
     */
    public String getEquipmentIsShowplat() {
        return equipmentIsShowplat;
    }

    /**
     * Gets classroom is voltage.
     *
     * @return 电压是否在220v classroom is voltage
     */
    public String getClassroomIsVoltage() {
        return classroomIsVoltage;
    }

    /**
     * Gets equipement tv.
     *
     * @return 教室设备厂商（显示屏） equipement tv
     */
    public String getEquipementTv() {
        return equipementTv;
    }

    /**
     * Gets classroom width.
     *
     * @return 机房宽 classroom width
     */
    public String getClassroomWidth() {
        return classroomWidth;
    }

    /**
     * Gets server os.
     *
     * @return the server os
     */
    public String getServerOs() {
        return serverOs;
    }

    /**
     * Gets school head.
     *
     * @return 学校校长 school head
     */
    public String getSchoolHead() {
        return schoolHead;
    }

    /**
     * Gets equipment is whiteboard.
     *
     * @return 是否有白板 equipment is whiteboard
     */
    public String getEquipmentIsWhiteboard() {
        return equipmentIsWhiteboard;
    }

    /**
     * Gets equipment is sound.
     *
     * @return 是否有调音台 equipment is sound
     */
    public String getEquipmentIsSound() {
        return equipmentIsSound;
    }

    /**
     * Gets invest personnel.
     *
     * @return 考察人员 invest personnel
     */
    public String getInvestPersonnel() {
        return investPersonnel;
    }

    /**
     * Gets factory sixth line.
     *
     * @return 系统设备厂商多媒体教学控制线 factory sixth line
     */
    public String getFactorySixthLine() {
        return factorySixthLine;
    }

    /**
     * Gets factory third equiplist.
     *
     * @return 系统设备厂商教学云平台Server factory third equiplist
     */
    public String getFactoryThirdEquiplist() {
        return factoryThirdEquiplist;
    }

    /**
     * Gets server typeno.
     *
     * @return 型号 server typeno
     */
    public String getServerTypeno() {
        return serverTypeno;
    }

    /**
     * Gets network remark.
     *
     * @return 网络备注 network remark
     */
    public String getNetworkRemark() {
        return networkRemark;
    }

    /**
     * Gets factory sixth equiplist.
     *
     * @return 系统设备厂商多媒体教学平台 factory sixth equiplist
     */
    public String getFactorySixthEquiplist() {
        return factorySixthEquiplist;
    }

    /**
     * Gets network test ftp download.
     *
     * @return FTP下载 network test ftp download
     */
    public String getNetworkTestFtpDownload() {
        return networkTestFtpDownload;
    }

    /**
     * Gets factory fifth equiplist.
     *
     * @return 系统设备厂商教学点Agent factory fifth equiplist
     */
    public String getFactoryFifthEquiplist() {
        return factoryFifthEquiplist;
    }

    /**
     * Gets factory second line.
     *
     * @return 系统设备厂商电源线 factory second line
     */
    public String getFactorySecondLine() {
        return factorySecondLine;
    }

    /**
     * Gets equipment is balckboard.
     *
     * @return 是否有黑板 equipment is balckboard
     */
    public String getEquipmentIsBalckboard() {
        return equipmentIsBalckboard;
    }

    /**
     * Gets equipment is tv.
     *
     * @return 是否有电视 equipment is tv
     */
    public String getEquipmentIsTv() {
        return equipmentIsTv;
    }

    /**
     * Gets equipment is teachercamera.
     *
     * @return 是否有老师摄像机 equipment is teachercamera
     */
    public String getEquipmentIsTeachercamera() {
        return equipmentIsTeachercamera;
    }

    /**
     * Gets equipment network.
     *
     * @return 教室设备厂商（交换机） equipment network
     */
    public String getEquipmentNetwork() {
        return equipmentNetwork;
    }

    /**
     * Gets server cpu.
     *
     * @return cpu型号 server cpu
     */
    public String getServerCpu() {
        return serverCpu;
    }

    /**
     * Gets equipment remark.
     *
     * @return 设备备注 equipment remark
     */
    public String getEquipmentRemark() {
        return equipmentRemark;
    }

    /**
     * Gets equipment is studentcamera.
     *
     * @return 是否有学生摄像机 equipment is studentcamera
     */
    public String getEquipmentIsStudentcamera() {
        return equipmentIsStudentcamera;
    }

    /**
     * Gets equipment studentcamera.
     *
     * @return 教室设备厂商（学生摄像机） equipment studentcamera
     */
    public String getEquipmentStudentcamera() {
        return equipmentStudentcamera;
    }

    /**
     * Gets school contact.
     *
     * @return 学校联系人 school contact
     */
    public String getSchoolContact() {
        return schoolContact;
    }

    /**
     * Gets business contact.
     *
     * @return 商务人员联系人 business contact
     */
    public String getBusinessContact() {
        return businessContact;
    }

    /**
     * Gets classroom remark.
     *
     * @return 教室备注 classroom remark
     */
    public String getClassroomRemark() {
        return classroomRemark;
    }

    /**
     * Gets classroom is prower.
     *
     * @return 是否需要安装插座 classroom is prower
     */
    public String getClassroomIsPrower() {
        return classroomIsPrower;
    }

    /**
     * Gets classroom is condoletop.
     *
     * @return 是否有吊顶 classroom is condoletop
     */
    public String getClassroomIsCondoletop() {
        return classroomIsCondoletop;
    }

    /**
     * Gets server memory.
     *
     * @return 内存大小 server memory
     */
    public String getServerMemory() {
        return serverMemory;
    }

    /**
     * Gets school contact phone.
     *
     * @return 学校联系人电话 school contact phone
     */
    public String getSchoolContactPhone() {
        return schoolContactPhone;
    }

    /**
     * Gets business contact phone.
     *
     * @return 商务人员联系人电话 business contact phone
     */
    public String getBusinessContactPhone() {
        return businessContactPhone;
    }

    /**
     * Gets equipment banbantong.
     *
     * @return 教室设备厂商（班班通） equipment banbantong
     */
    public String getEquipmentBanbantong() {
        return equipmentBanbantong;
    }

    /**
     * Gets factory fifth line.
     *
     * @return 系统设备厂商录播主机线 factory fifth line
     */
    public String getFactoryFifthLine() {
        return factoryFifthLine;
    }

    /**
     * Gets network test ftp upload.
     *
     * @return FTP上传 network test ftp upload
     */
    public String getNetworkTestFtpUpload() {
        return networkTestFtpUpload;
    }

    /**
     * Gets network test mirror download.
     *
     * @return 镜像下载 network test mirror download
     */
    public String getNetworkTestMirrorDownload() {
        return networkTestMirrorDownload;
    }

    /**
     * Gets server is exist.
     *
     * @return 是否有原服务器 server is exist
     */
    public String getServerIsExist() {
        return serverIsExist;
    }

    /**
     * Gets network boardband.
     *
     * @return 宽带几M network boardband
     */
    public String getNetworkBoardband() {
        return networkBoardband;
    }

    /**
     * Gets network test mirror upload.
     *
     * @return 镜像上传 network test mirror upload
     */
    public String getNetworkTestMirrorUpload() {
        return networkTestMirrorUpload;
    }

    /**
     * Gets server harddisk.
     *
     * @return 硬盘大小 server harddisk
     */
    public String getServerHarddisk() {
        return serverHarddisk;
    }

    /**
     * Gets factory fourth equiplist.
     *
     * @return 系统设备厂商课堂管理平台 factory fourth equiplist
     */
    public String getFactoryFourthEquiplist() {
        return factoryFourthEquiplist;
    }

    /**
     * Gets server remark.
     *
     * @return the server remark
     */
    public String getServerRemark() {
        return serverRemark;
    }

    /**
     * Sets server remark.
     *
     * @param serverRemark the server remark
     */
    public void setServerRemark(String serverRemark) {
        this.serverRemark = serverRemark;
    }


    /**
     * The parcel format has no field names or tags. It is just 82 strings in this exact call
     * order, and the Parcel constructor must read them back in the same order. Reordering, adding
     * or removing a call here without the same change there moves values into the wrong fields.
     * Because every slot is a String, that mismatch raises no type error and only shows up as
     * wrong data. Example: slot 0 is projectCode, slot 52 is serverRemark, and slot 81 is
     * equipIsFactory.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot 0. The constructor's first readString assigns projectCode, so this write must stay
        // first.
        dest.writeString(this.projectCode);
        dest.writeString(this.clsSchoolId);
        dest.writeString(this.clsClassroomId);
        dest.writeString(this.equipmentWhiteboard);
        dest.writeString(this.equipmentIsPlatform);
        dest.writeString(this.equipmentIsProjector);
        dest.writeString(this.equipmentIsSwtich);
        dest.writeString(this.factoryFirstEquiplist);
        dest.writeString(this.classroomElse);
        dest.writeString(this.classroomIsAirCondition);
        dest.writeString(this.factoryFourthLine);
        dest.writeString(this.equipmentIsRouter);
        dest.writeString(this.equipmentProjector);
        dest.writeString(this.factoryFirstLine);
        dest.writeString(this.investTime);
        dest.writeString(this.networkTestUpload);
        dest.writeString(this.uuid);
        dest.writeString(this.classroomLength);
        dest.writeString(this.factorySecondEquiplist);
        dest.writeString(this.factoryThirdLine);
        dest.writeString(this.classroomIsLight);
        dest.writeString(this.equipmentTeachcamera);
        dest.writeString(this.equipmentIsBanbantong);
        dest.writeString(this.equipmentMicr);
        dest.writeString(this.classroomHeight);
        dest.writeString(this.classroomIsCurtain);
        dest.writeString(this.equipmentControl);
        dest.writeString(this.equipmentPlatform);
        dest.writeString(this.networkIsEnvir);
        dest.writeString(this.equipmentBackboard);
        dest.writeString(this.equipmentIsControl);
        dest.writeString(this.equipmentIsMicr);
        dest.writeString(this.networkTestDownload);
        dest.writeString(this.schoolTime);
        dest.writeString(this.equipmentIsShowplat);
        dest.writeString(this.classroomIsVoltage);
        dest.writeString(this.equipementTv);
        dest.writeString(this.classroomWidth);
        dest.writeString(this.serverOs);
        dest.writeString(this.schoolHead);
        dest.writeString(this.equipmentIsWhiteboard);
        dest.writeString(this.equipmentIsSound);
        dest.writeString(this.investPersonnel);
        dest.writeString(this.factorySixthLine);
        dest.writeString(this.factoryThirdEquiplist);
        dest.writeString(this.serverTypeno);
        dest.writeString(this.networkRemark);
        dest.writeString(this.factorySixthEquiplist);
        dest.writeString(this.networkTestFtpDownload);
        dest.writeString(this.factoryFifthEquiplist);
        dest.writeString(this.factorySecondLine);
        dest.writeString(this.equipmentIsBalckboard);
        // serverRemark sits at slot 52, between equipmentIsBalckboard and equipmentIsTv, rather
        // than beside the other server* values. Moving only this line shifts every slot after it
        // by one unless the matching read moves too.
        dest.writeString(this.serverRemark);
        dest.writeString(this.equipmentIsTv);
        dest.writeString(this.equipmentIsTeachercamera);
        dest.writeString(this.equipmentNetwork);
        dest.writeString(this.serverCpu);
        dest.writeString(this.equipmentRemark);
        dest.writeString(this.equipmentIsStudentcamera);
        dest.writeString(this.equipmentStudentcamera);
        dest.writeString(this.schoolContact);
        dest.writeString(this.businessContact);
        dest.writeString(this.classroomRemark);
        dest.writeString(this.classroomIsPrower);
        dest.writeString(this.classroomIsCondoletop);
        dest.writeString(this.serverMemory);
        dest.writeString(this.schoolContactPhone);
        dest.writeString(this.businessContactPhone);
        dest.writeString(this.equipmentBanbantong);
        dest.writeString(this.factoryFifthLine);
        dest.writeString(this.networkTestFtpUpload);
        dest.writeString(this.networkTestMirrorDownload);
        dest.writeString(this.serverIsExist);
        dest.writeString(this.networkBoardband);
        dest.writeString(this.networkTestMirrorUpload);
        dest.writeString(this.serverHarddisk);
        dest.writeString(this.factoryFourthEquiplist);
        // Slots 77 to 81 hold the five equip* values. A new field written after the last of these
        // keeps all earlier slot numbers unchanged, but it still needs a matching readString at
        // the same position in the constructor.
        dest.writeString(this.equipIsSound);
        dest.writeString(this.equipShowPlat);
        dest.writeString(this.equipNetEquip);
        dest.writeString(this.equipIsNet);
        dest.writeString(this.equipIsFactory);
    }

    /**
     * Leaves every field null. Getters return null until a setter runs, and toString prints the
     * text null for unset fields.
     */
    public EnvironmentFormDataEntity() {
    }

    /**
     * Reads the 82 strings in the same order writeToParcel wrote them. Each readString takes the
     * next slot, so one missing or extra read shifts every later assignment. For example, dropping
     * the first read would put clsSchoolId's value into projectCode, and so on down the list.
     */
    protected EnvironmentFormDataEntity(Parcel in) {
        // Slot 0, matching the first writeString.
        this.projectCode = in.readString();
        this.clsSchoolId = in.readString();
        this.clsClassroomId = in.readString();
        this.equipmentWhiteboard = in.readString();
        this.equipmentIsPlatform = in.readString();
        this.equipmentIsProjector = in.readString();
        this.equipmentIsSwtich = in.readString();
        this.factoryFirstEquiplist = in.readString();
        this.classroomElse = in.readString();
        this.classroomIsAirCondition = in.readString();
        this.factoryFourthLine = in.readString();
        this.equipmentIsRouter = in.readString();
        this.equipmentProjector = in.readString();
        this.factoryFirstLine = in.readString();
        this.investTime = in.readString();
        this.networkTestUpload = in.readString();
        this.uuid = in.readString();
        this.classroomLength = in.readString();
        this.factorySecondEquiplist = in.readString();
        this.factoryThirdLine = in.readString();
        this.classroomIsLight = in.readString();
        this.equipmentTeachcamera = in.readString();
        this.equipmentIsBanbantong = in.readString();
        this.equipmentMicr = in.readString();
        this.classroomHeight = in.readString();
        this.classroomIsCurtain = in.readString();
        this.equipmentControl = in.readString();
        this.equipmentPlatform = in.readString();
        this.networkIsEnvir = in.readString();
        this.equipmentBackboard = in.readString();
        this.equipmentIsControl = in.readString();
        this.equipmentIsMicr = in.readString();
        this.networkTestDownload = in.readString();
        this.schoolTime = in.readString();
        this.equipmentIsShowplat = in.readString();
        this.classroomIsVoltage = in.readString();
        this.equipementTv = in.readString();
        this.classroomWidth = in.readString();
        this.serverOs = in.readString();
        this.schoolHead = in.readString();
        this.equipmentIsWhiteboard = in.readString();
        this.equipmentIsSound = in.readString();
        this.investPersonnel = in.readString();
        this.factorySixthLine = in.readString();
        this.factoryThirdEquiplist = in.readString();
        this.serverTypeno = in.readString();
        this.networkRemark = in.readString();
        this.factorySixthEquiplist = in.readString();
        this.networkTestFtpDownload = in.readString();
        this.factoryFifthEquiplist = in.readString();
        this.factorySecondLine = in.readString();
        this.equipmentIsBalckboard = in.readString();
        // Slot 52. This stays between equipmentIsBalckboard and equipmentIsTv to mirror the write
        // side.
        this.serverRemark = in.readString();
        this.equipmentIsTv = in.readString();
        this.equipmentIsTeachercamera = in.readString();
        this.equipmentNetwork = in.readString();
        this.serverCpu = in.readString();
        this.equipmentRemark = in.readString();
        this.equipmentIsStudentcamera = in.readString();
        this.equipmentStudentcamera = in.readString();
        this.schoolContact = in.readString();
        this.businessContact = in.readString();
        this.classroomRemark = in.readString();
        this.classroomIsPrower = in.readString();
        this.classroomIsCondoletop = in.readString();
        this.serverMemory = in.readString();
        this.schoolContactPhone = in.readString();
        this.businessContactPhone = in.readString();
        this.equipmentBanbantong = in.readString();
        this.factoryFifthLine = in.readString();
        this.networkTestFtpUpload = in.readString();
        this.networkTestMirrorDownload = in.readString();
        this.serverIsExist = in.readString();
        this.networkBoardband = in.readString();
        this.networkTestMirrorUpload = in.readString();
        this.serverHarddisk = in.readString();
        this.factoryFourthEquiplist = in.readString();
        // Slots 77 to 81, the last five values. Nothing is read after equipIsFactory, so anything
        // appended to writeToParcel must also be appended here.
        this.equipIsSound = in.readString();
        this.equipShowPlat = in.readString();
        this.equipNetEquip = in.readString();
        this.equipIsNet = in.readString();
        this.equipIsFactory = in.readString();
    }

    /**
     * Android looks up a public static final field named CREATOR on a Parcelable class to rebuild
     * instances. Renaming it or making it non-static breaks unparcelling of this type.
     */
    public static final Parcelable.Creator<EnvironmentFormDataEntity> CREATOR = new Parcelable.Creator<EnvironmentFormDataEntity>() {
        // Delegates to the Parcel constructor. The slot order is therefore defined in one place on
        // the read side.
        @Override
        public EnvironmentFormDataEntity createFromParcel(Parcel source) {
            return new EnvironmentFormDataEntity(source);
        }

        // The returned array's entries are all null. The framework fills them as it unparcels each
        // element.
        @Override
        public EnvironmentFormDataEntity[] newArray(int size) {
            return new EnvironmentFormDataEntity[size];
        }
    };

    /**
     * 0 because only strings are written. No file descriptors or other special objects are placed
     * in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field, including contact names and phone numbers, as name='value'. Null fields
     * appear as 'null'. The order here begins with businessContact and does not follow the
     * declaration or parcel order. Changing this order affects only the printed text, never the
     * parcel layout.
     */
    @Override
    public String toString() {
        return "EnvironmentFormDataEntity{" +
                "businessContact='" + businessContact + '\'' +
                ", projectCode='" + projectCode + '\'' +
                ", clsSchoolId='" + clsSchoolId + '\'' +
                ", clsClassroomId='" + clsClassroomId + '\'' +
                ", equipmentWhiteboard='" + equipmentWhiteboard + '\'' +
                ", equipmentIsPlatform='" + equipmentIsPlatform + '\'' +
                ", equipmentIsProjector='" + equipmentIsProjector + '\'' +
                ", equipmentIsSwtich='" + equipmentIsSwtich + '\'' +
                ", factoryFirstEquiplist='" + factoryFirstEquiplist + '\'' +
                ", classroomElse='" + classroomElse + '\'' +
                ", classroomIsAirCondition='" + classroomIsAirCondition + '\'' +
                ", factoryFourthLine='" + factoryFourthLine + '\'' +
                ", equipmentIsRouter='" + equipmentIsRouter + '\'' +
                ", equipmentProjector='" + equipmentProjector + '\'' +
                ", factoryFirstLine='" + factoryFirstLine + '\'' +
                ", investTime='" + investTime + '\'' +
                ", networkTestUpload='" + networkTestUpload + '\'' +
                ", uuid='" + uuid + '\'' +
                ", classroomLength='" + classroomLength + '\'' +
                ", factorySecondEquiplist='" + factorySecondEquiplist + '\'' +
                ", factoryThirdLine='" + factoryThirdLine + '\'' +
                ", classroomIsLight='" + classroomIsLight + '\'' +
                ", equipmentTeachcamera='" + equipmentTeachcamera + '\'' +
                ", equipmentIsBanbantong='" + equipmentIsBanbantong + '\'' +
                ", equipmentMicr='" + equipmentMicr + '\'' +
                ", classroomHeight='" + classroomHeight + '\'' +
                ", classroomIsCurtain='" + classroomIsCurtain + '\'' +
                ", equipmentControl='" + equipmentControl + '\'' +
                ", equipmentPlatform='" + equipmentPlatform + '\'' +
                ", networkIsEnvir='" + networkIsEnvir + '\'' +
                ", equipmentBackboard='" + equipmentBackboard + '\'' +
                ", equipmentIsControl='" + equipmentIsControl + '\'' +
                ", equipmentIsMicr='" + equipmentIsMicr + '\'' +
                ", networkTestDownload='" + networkTestDownload + '\'' +
                ", schoolTime='" + schoolTime + '\'' +
                ", equipmentIsShowplat='" + equipmentIsShowplat + '\'' +
                ", classroomIsVoltage='" + classroomIsVoltage + '\'' +
                ", equipementTv='" + equipementTv + '\'' +
                ", classroomWidth='" + classroomWidth + '\'' +
                ", serverOs='" + serverOs + '\'' +
                ", schoolHead='" + schoolHead + '\'' +
                ", equipmentIsWhiteboard='" + equipmentIsWhiteboard + '\'' +
                ", equipmentIsSound='" + equipmentIsSound + '\'' +
                ", investPersonnel='" + investPersonnel + '\'' +
                ", factorySixthLine='" + factorySixthLine + '\'' +
                ", factoryThirdEquiplist='" + factoryThirdEquiplist + '\'' +
                ", serverTypeno='" + serverTypeno + '\'' +
                ", networkRemark='" + networkRemark + '\'' +
                ", factorySixthEquiplist='" + factorySixthEquiplist + '\'' +
                ", networkTestFtpDownload='" + networkTestFtpDownload + '\'' +
                ", factoryFifthEquiplist='" + factoryFifthEquiplist + '\'' +
                ", factorySecondLine='" + factorySecondLine + '\'' +
                ", equipmentIsBalckboard='" + equipmentIsBalckboard + '\'' +
                ", serverRemark='" + serverRemark + '\'' +
                ", equipmentIsTv='" + equipmentIsTv + '\'' +
                ", equipmentIsTeachercamera='" + equipmentIsTeachercamera + '\'' +
                ", equipmentNetwork='" + equipmentNetwork + '\'' +
                ", serverCpu='" + serverCpu + '\'' +
                ", equipmentRemark='" + equipmentRemark + '\'' +
                ", equipmentIsStudentcamera='" + equipmentIsStudentcamera + '\'' +
                ", equipmentStudentcamera='" + equipmentStudentcamera + '\'' +
                ", schoolContact='" + schoolContact + '\'' +
                ", classroomRemark='" + classroomRemark + '\'' +
                ", classroomIsPrower='" + classroomIsPrower + '\'' +
                ", classroomIsCondoletop='" + classroomIsCondoletop + '\'' +
                ", serverMemory='" + serverMemory + '\'' +
                ", schoolContactPhone='" + schoolContactPhone + '\'' +
                ", businessContactPhone='" + businessContactPhone + '\'' +
                ", equipmentBanbantong='" + equipmentBanbantong + '\'' +
                ", factoryFifthLine='" + factoryFifthLine + '\'' +
                ", networkTestFtpUpload='" + networkTestFtpUpload + '\'' +
                ", networkTestMirrorDownload='" + networkTestMirrorDownload + '\'' +
                ", serverIsExist='" + serverIsExist + '\'' +
                ", networkBoardband='" + networkBoardband + '\'' +
                ", networkTestMirrorUpload='" + networkTestMirrorUpload + '\'' +
                ", serverHarddisk='" + serverHarddisk + '\'' +
                ", factoryFourthEquiplist='" + factoryFourthEquiplist + '\'' +
                ", equipIsSound='" + equipIsSound + '\'' +
                ", equipShowPlat='" + equipShowPlat + '\'' +
                ", equipNetEquip='" + equipNetEquip + '\'' +
                ", equipIsNet='" + equipIsNet + '\'' +
                ", equipIsFactory='" + equipIsFactory + '\'' +
                '}';
    }
}
