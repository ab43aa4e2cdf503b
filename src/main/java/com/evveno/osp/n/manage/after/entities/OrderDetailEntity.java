/*
 * Holds the details of one order as plain fields with getters and setters, and groups related
 * values into nested static types: customer-service times, position, customer, project, classroom,
 * and lists of equipment and engineers. No method checks, converts or derives a value, so an unset
 * field stays null, or 0 for an int. Only CustomerServiceBean and CustomerBean implement
 * Parcelable. Each writes its fields to a Parcel and reads them back in one fixed order. The outer
 * type and the other nested types cannot be written to a Parcel as they stand.
 */
package com.evveno.osp.n.manage.after.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Getters return the stored references themselves and setters keep the reference they are given,
 * with nothing copied. A caller that changes a returned bean or list therefore changes this entity
 * too.
 */
public class OrderDetailEntity {

    private String serviceTerm;
    private String tool;
    private CustomerServiceBean customerService;
    private PositionBean position;
    private String remark;
    private String orderSubmitter;
    private String orderNum;
    private String code;
    private CustomerBean customer;
    /**
     * Defaults to 0 when never set, so a real count of 0 cannot be told apart from an absent one.
     */
    private int attachNum;
    private ProjectBean project;
    private String problemSolvedDesc;
    private ClassroomInfoBean classroomInfo;
    /**
     * Stays null, not empty, until a list is set, so code that loops over it must check for null
     * first.
     */
    private List<EquipmentListBean> equipmentList;
    /**
     * Like equipmentList, this is null until set.
     */
    private List<EngineerListBean> engineerList;
    /**
     * Held as a String, unlike the int attachNum, so a caller that needs a number must parse it
     * and handle null.
     */
    private String recPhotoNum;

    public String getRecPhotoNum() {
        return recPhotoNum;
    }

    public void setRecPhotoNum(String recPhotoNum) {
        this.recPhotoNum = recPhotoNum;
    }

    public String getServiceTerm() {
        return serviceTerm;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    public String getTool() {
        return tool;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }

    public CustomerServiceBean getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerServiceBean customerService) {
        this.customerService = customerService;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderSubmitter() {
        return orderSubmitter;
    }

    public void setOrderSubmitter(String orderSubmitter) {
        this.orderSubmitter = orderSubmitter;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public int getAttachNum() {
        return attachNum;
    }

    public void setAttachNum(int attachNum) {
        this.attachNum = attachNum;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public String getProblemSolvedDesc() {
        return problemSolvedDesc;
    }

    public void setProblemSolvedDesc(String problemSolvedDesc) {
        this.problemSolvedDesc = problemSolvedDesc;
    }

    public ClassroomInfoBean getClassroomInfo() {
        return classroomInfo;
    }

    public void setClassroomInfo(ClassroomInfoBean classroomInfo) {
        this.classroomInfo = classroomInfo;
    }

    /**
     * Returns the list that was set, or null, and never a copy. Adding or removing items through
     * it changes this entity.
     */
    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public List<EngineerListBean> getEngineerList() {
        return engineerList;
    }

    public void setEngineerList(List<EngineerListBean> engineerList) {
        this.engineerList = engineerList;
    }

    /**
     * Six String values that can go into a Parcel, for example as an Intent extra or a Bundle
     * entry, through writeToParcel and CREATOR.
     */
    public static class CustomerServiceBean implements Parcelable {

        private String returnVisit;
        private String doorMaintenance;
        private String taskTime;
        private String solvingTime;
        private String laborProcessTime;
        private String customerCallsTime;

        public String getReturnVisit() {
            return returnVisit;
        }

        public void setReturnVisit(String returnVisit) {
            this.returnVisit = returnVisit;
        }

        public String getDoorMaintenance() {
            return doorMaintenance;
        }

        public void setDoorMaintenance(String doorMaintenance) {
            this.doorMaintenance = doorMaintenance;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public String getSolvingTime() {
            return solvingTime;
        }

        public void setSolvingTime(String solvingTime) {
            this.solvingTime = solvingTime;
        }

        public String getLaborProcessTime() {
            return laborProcessTime;
        }

        public void setLaborProcessTime(String laborProcessTime) {
            this.laborProcessTime = laborProcessTime;
        }

        public String getCustomerCallsTime() {
            return customerCallsTime;
        }

        public void setCustomerCallsTime(String customerCallsTime) {
            this.customerCallsTime = customerCallsTime;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.returnVisit);
            dest.writeString(this.doorMaintenance);
            dest.writeString(this.taskTime);
            dest.writeString(this.solvingTime);
            dest.writeString(this.laborProcessTime);
            dest.writeString(this.customerCallsTime);
        }

        /**
         * Empty constructor for building an instance in code and filling it through the setters.
         * The Parcel constructor is the one CREATOR uses.
         */
        public CustomerServiceBean() {
        }

        /**
         * Reads the six strings in the same sequence that writeToParcel wrote them.
         */
        protected CustomerServiceBean(Parcel in) {
            this.returnVisit = in.readString();
            this.doorMaintenance = in.readString();
            this.taskTime = in.readString();
            this.solvingTime = in.readString();
            this.laborProcessTime = in.readString();
            this.customerCallsTime = in.readString();
        }

        /**
         * Android finds this field by reflection when it rebuilds the bean from a Parcel, so it
         * must stay public, static, final and named CREATOR.
         */
        public static final Creator<CustomerServiceBean> CREATOR = new Creator<CustomerServiceBean>() {
            @Override
            public CustomerServiceBean createFromParcel(Parcel source) {
                return new CustomerServiceBean(source);
            }

            @Override
            public CustomerServiceBean[] newArray(int size) {
                // Returns an array of size nulls, which the Parcel framework uses when it reads
                // typed arrays of this bean.
                return new CustomerServiceBean[size];
            }
        };
    }

    /**
     * Latitude and longitude are kept as Strings, so conversion to numbers is left to the caller.
     * This type is not Parcelable, unlike CustomerBean, which also carries its own coordinates.
     */
    public static class PositionBean {

        private String latitude;
        private String longitude;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Parcelable like CustomerServiceBean, but it mixes seven strings with one int. The position
     * of that int in the Parcel matters.
     */
    public static class CustomerBean implements Parcelable {

        private String problemDesc;
        private String schoolName;
        private String address;
        private String schoolPath;
        private String longitude;
        private String latitude;
        /**
         * Defaults to 0 when not set, and it is the only int in the Parcel layout of this bean.
         */
        private int contactCounts;
        private String problemType;

        public String getProblemDesc() {
            return problemDesc;
        }

        public void setProblemDesc(String problemDesc) {
            this.problemDesc = problemDesc;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSchoolPath() {
            return schoolPath;
        }

        public void setSchoolPath(String schoolPath) {
            this.schoolPath = schoolPath;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getContactCounts() {
            return contactCounts;
        }

        public void setContactCounts(int contactCounts) {
            this.contactCounts = contactCounts;
        }

        public String getProblemType() {
            return problemType;
        }

        public void setProblemType(String problemType) {
            this.problemType = problemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.problemDesc);
            dest.writeString(this.schoolName);
            dest.writeString(this.address);
            dest.writeString(this.schoolPath);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeInt(this.contactCounts);
            dest.writeString(this.problemType);
        }

        public CustomerBean() {
        }

        protected CustomerBean(Parcel in) {
            this.problemDesc = in.readString();
            this.schoolName = in.readString();
            this.address = in.readString();
            this.schoolPath = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
            // The readInt call sits seventh, matching writeInt in writeToParcel. Moving it shifts
            // problemType onto the wrong slot.
            this.contactCounts = in.readInt();
            this.problemType = in.readString();
        }

        /**
         * Must stay public, static, final and named CREATOR so Android can rebuild CustomerBean
         * from a Parcel.
         */
        public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
            @Override
            public CustomerBean createFromParcel(Parcel source) {
                return new CustomerBean(source);
            }

            @Override
            public CustomerBean[] newArray(int size) {
                return new CustomerBean[size];
            }
        };
    }

    /**
     * Plain holder of four strings that is not Parcelable. Every field is null until set.
     */
    public static class ProjectBean {

        private String managerName;
        private String phone;
        private String projectPath;
        private String projectName;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getProjectPath() {
            return projectPath;
        }

        public void setProjectPath(String projectPath) {
            this.projectPath = projectPath;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }

    /**
     * problemECounts defaults to 0 when not set. The two strings default to null.
     */
    public static class ClassroomInfoBean {

        private int problemECounts;
        private String classroomType;
        private String classroomName;

        public int getProblemECounts() {
            return problemECounts;
        }

        public void setProblemECounts(int problemECounts) {
            this.problemECounts = problemECounts;
        }

        public String getClassroomType() {
            return classroomType;
        }

        public void setClassroomType(String classroomType) {
            this.classroomType = classroomType;
        }

        public String getClassroomName() {
            return classroomName;
        }

        public void setClassroomName(String classroomName) {
            this.classroomName = classroomName;
        }
    }

    /**
     * One element of equipmentList. equipNum is the only int here and defaults to 0. All other
     * fields are Strings that stay null until set.
     */
    public static class EquipmentListBean {

        private String deliveryTime;
        private String name;
        private String equipmentDeliveryId;
        private int equipNum;
        private String expressOrder;
        private String expressCompany;

        public String getExpressOrder() {
            return expressOrder;
        }

        public void setExpressOrder(String expressOrder) {
            this.expressOrder = expressOrder;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEquipmentDeliveryId() {
            return equipmentDeliveryId;
        }

        public void setEquipmentDeliveryId(String equipmentDeliveryId) {
            this.equipmentDeliveryId = equipmentDeliveryId;
        }

        public int getEquipNum() {
            return equipNum;
        }

        public void setEquipNum(int equipNum) {
            this.equipNum = equipNum;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }
    }

    /**
     * One element of engineerList, holding two strings that are null until set.
     */
    public static class EngineerListBean {

        private String realName;
        private String contact;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }
    }
}
