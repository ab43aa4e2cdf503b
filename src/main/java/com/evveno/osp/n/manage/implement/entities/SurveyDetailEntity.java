/*
 * Holds one site-survey record as a plain mutable object: a top-level holder with an attachment
 * count, a code, a school name and references to two nested beans, one with seventy-nine String
 * survey fields and one with a location. An instance starts from the implicit no-argument
 * constructor, and setters may then be called in any order. Each getter returns exactly what was
 * last stored, or null (0 for the count) if nothing was set. No method validates, parses, trims,
 * copies or derives a value, so every format rule for these strings lives in the code that fills
 * or reads the object.
 */
package com.evveno.osp.n.manage.implement.entities;

/**
 * 现场勘查实体类
 */
public class SurveyDetailEntity {

    /**
     * A primitive int, so an unset count reads as 0, not null, and a reader cannot tell "never
     * set" from an explicit zero.
     */
    private int attachmentNum;
    /**
     * Free text: nothing here enforces a format or uniqueness, and it stays null until setCode is
     * called.
     */
    private String code;
    /**
     * Null until setEnvironmentSurvey runs, so a reader must check for null before calling any of
     * its getters or it gets a NullPointerException.
     */
    private EnvironmentSurveyBean environmentSurvey;
    /**
     * Null until setPosition runs, and is unrelated to schoolName below: nothing checks that the
     * two agree.
     */
    private PositionBean position;
    /**
     * Kept on the holder, separate from PositionBean's schoolAddress; the two are set and read
     * independently.
     */
    private String schoolName;

    /**
     * Returns the primitive directly, so it never returns null and reads 0 on a fresh instance.
     */
    public int getAttachmentNum() {
        return attachmentNum;
    }

    /**
     * Accepts any int, including negatives, and never checks the value against anything else in
     * the record.
     */
    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same bean instance that was stored, so changes made through its setters are seen
     * by every later call here.
     */
    public EnvironmentSurveyBean getEnvironmentSurvey() {
        return environmentSurvey;
    }

    /**
     * Stores the reference without copying it. Passing null clears the section, and passing one
     * bean to two entities makes them share every later edit.
     */
    public void setEnvironmentSurvey(EnvironmentSurveyBean environmentSurvey) {
        this.environmentSurvey = environmentSurvey;
    }

    /**
     * Returns the stored instance itself, or null when no position was set.
     */
    public PositionBean getPosition() {
        return position;
    }

    /**
     * Stores the reference as given; later edits made through that PositionBean show up in this
     * entity.
     */
    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Stores the name untouched, so " A" and "A" are kept as different values.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Static, so it can be built on its own as new SurveyDetailEntity.EnvironmentSurveyBean() with
     * no outer instance. Every field is a String, including those named like flags, sizes, times
     * or speeds. For example, classroomHeight may hold "3", "3.0 m" or "" equally, and any parsing
     * is the reader's job: Integer.parseInt("3.0 m") throws NumberFormatException.
     */
    public static class EnvironmentSurveyBean {

        /**
         * Fields are declared in alphabetical order of name, not grouped by topic. All are
         * private, so a new field can only be reached from outside once a matching public getter
         * and setter are added.
         */
        private String businessContact;
        private String businessContactPhone;
        private String classroomElse;
        private String classroomHeight;
        /**
         * The "Is" fields are Strings, not booleans. Their accessors are named
         * getClassroomIsAirCondition and so on, not isX, so the bean property name keeps "Is"
         * inside it, and any text, not just two values, can be stored.
         */
        private String classroomIsAirCondition;
        private String classroomIsCondoletop;
        private String classroomIsCurtain;
        private String classroomIsLight;
        private String classroomIsPrower;
        private String classroomIsVoltage;
        /**
         * Length, width and height are separate unparsed Strings. Computing from them, such as 8 ×
         * 6 from "8" and "6", needs each to be parsed first, and a blank value makes the whole
         * calculation fail.
         */
        private String classroomLength;
        private String classroomRemark;
        private String classroomWidth;
        /**
         * Declared in alphabetical position here, but its getter and setter come first in the
         * class, ahead of the otherwise alphabetical accessor order.
         */
        private String envirSurveyId;
        private String equipIsFactory;
        private String equipIsNet;
        private String equipIsSound;
        private String equipNetEquip;
        private String equipShowPlat;
        /**
         * The accessors repeat this field's spelling exactly (getEquipementTv / setEquipementTv),
         * so the derived property name is equipementTv. A rename must change the field, getter and
         * setter together.
         */
        private String equipementTv;
        private String equipmentBackboard;
        private String equipmentBanbantong;
        private String equipmentControl;
        private String equipmentIsBalckboard;
        private String equipmentIsBanbantong;
        private String equipmentIsControl;
        private String equipmentIsMicr;
        private String equipmentIsPlatform;
        private String equipmentIsProjector;
        private String equipmentIsRouter;
        private String equipmentIsShowplat;
        private String equipmentIsSound;
        private String equipmentIsStudentcamera;
        private String equipmentIsSwtich;
        private String equipmentIsTeachercamera;
        private String equipmentIsTv;
        private String equipmentIsWhiteboard;
        private String equipmentMicr;
        private String equipmentNetwork;
        private String equipmentPlatform;
        private String equipmentProjector;
        private String equipmentRemark;
        private String equipmentStudentcamera;
        private String equipmentTeachcamera;
        private String equipmentWhiteboard;
        /**
         * The factory fields form six pairs, First to Sixth, each an Equiplist and a Line. Because
         * declaration is alphabetical they appear as Fifth, First, Fourth, Second, Sixth, Third,
         * so file order does not follow the ordinals. Nothing links the two halves of a pair, so
         * either may be set alone. Storage is capped at exactly six fixed slots; a seventh would
         * need two new fields plus their four accessors.
         */
        private String factoryFifthEquiplist;
        private String factoryFifthLine;
        private String factoryFirstEquiplist;
        private String factoryFirstLine;
        private String factoryFourthEquiplist;
        private String factoryFourthLine;
        private String factorySecondEquiplist;
        private String factorySecondLine;
        private String factorySixthEquiplist;
        private String factorySixthLine;
        private String factoryThirdEquiplist;
        private String factoryThirdLine;
        /**
         * Plain text with no structure, so it can hold one name, several names or an empty string
         * alike.
         */
        private String investPersonnel;
        /**
         * A String rather than a date type, so no format is checked. Any ordering done on the raw
         * values is lexical: "10".compareTo("9") is negative, so "10" sorts before "9".
         */
        private String investTime;
        private String networkBoardband;
        private String networkIsEnvir;
        private String networkRemark;
        /**
         * Test results are stored without units or number parsing, so "100" and "100Mbps" are both
         * accepted and read back unchanged; comparing them needs the reader to normalise first.
         */
        private String networkTestDownload;
        private String networkTestFtpDownload;
        private String networkTestFtpUpload;
        private String networkTestMirrorDownload;
        private String networkTestMirrorUpload;
        private String networkTestUpload;
        /**
         * Free text, independent of businessContact above: either may be set without the other.
         */
        private String schoolContact;
        /**
         * As a String it keeps leading zeros, spaces and a leading "+" exactly as entered, which a
         * numeric type would drop or reject.
         */
        private String schoolContactPhone;
        private String schoolHead;
        /**
         * Another unparsed String, with the same lexical-ordering caveat as investTime.
         */
        private String schoolTime;
        /**
         * The server hardware fields below are independent Strings with no units or numeric
         * checks, so "8" and "8 cores" are both stored as given.
         */
        private String serverCpu;
        private String serverHarddisk;
        /**
         * Not cross-checked against the other server fields, so serverCpu, serverMemory and the
         * rest may hold values whatever this one says.
         */
        private String serverIsExist;
        private String serverMemory;
        private String serverOs;
        private String serverRemark;
        private String serverTypeno;

        /**
         * Returns the stored id as is, or null on a fresh bean; nothing here generates or checks
         * it.
         */
        public String getEnvirSurveyId() {
            return envirSurveyId;
        }

        /**
         * Overwrites the id with no check, so two beans can carry the same id or none at all.
         */
        public void setEnvirSurveyId(String envirSurveyId) {
            this.envirSurveyId = envirSurveyId;
        }

        public String getBusinessContact() {
            return businessContact;
        }

        /**
         * Like every setter in this bean, it assigns the argument directly with no trimming, null
         * check or length limit.
         */
        public void setBusinessContact(String businessContact) {
            this.businessContact = businessContact;
        }

        public String getBusinessContactPhone() {
            return businessContactPhone;
        }

        public void setBusinessContactPhone(String businessContactPhone) {
            this.businessContactPhone = businessContactPhone;
        }

        public String getClassroomElse() {
            return classroomElse;
        }

        public void setClassroomElse(String classroomElse) {
            this.classroomElse = classroomElse;
        }

        public String getClassroomHeight() {
            return classroomHeight;
        }

        public void setClassroomHeight(String classroomHeight) {
            this.classroomHeight = classroomHeight;
        }

        /**
         * Returns the raw String, so callers must compare text themselves. A null result means the
         * value was never set.
         */
        public String getClassroomIsAirCondition() {
            return classroomIsAirCondition;
        }

        public void setClassroomIsAirCondition(String classroomIsAirCondition) {
            this.classroomIsAirCondition = classroomIsAirCondition;
        }

        public String getClassroomIsCondoletop() {
            return classroomIsCondoletop;
        }

        public void setClassroomIsCondoletop(String classroomIsCondoletop) {
            this.classroomIsCondoletop = classroomIsCondoletop;
        }

        public String getClassroomIsCurtain() {
            return classroomIsCurtain;
        }

        public void setClassroomIsCurtain(String classroomIsCurtain) {
            this.classroomIsCurtain = classroomIsCurtain;
        }

        public String getClassroomIsLight() {
            return classroomIsLight;
        }

        public void setClassroomIsLight(String classroomIsLight) {
            this.classroomIsLight = classroomIsLight;
        }

        public String getClassroomIsPrower() {
            return classroomIsPrower;
        }

        public void setClassroomIsPrower(String classroomIsPrower) {
            this.classroomIsPrower = classroomIsPrower;
        }

        public String getClassroomIsVoltage() {
            return classroomIsVoltage;
        }

        public void setClassroomIsVoltage(String classroomIsVoltage) {
            this.classroomIsVoltage = classroomIsVoltage;
        }

        public String getClassroomLength() {
            return classroomLength;
        }

        public void setClassroomLength(String classroomLength) {
            this.classroomLength = classroomLength;
        }

        public String getClassroomRemark() {
            return classroomRemark;
        }

        public void setClassroomRemark(String classroomRemark) {
            this.classroomRemark = classroomRemark;
        }

        public String getClassroomWidth() {
            return classroomWidth;
        }

        public void setClassroomWidth(String classroomWidth) {
            this.classroomWidth = classroomWidth;
        }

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

        /**
         * Returns the field named equipementTv, separate from the equipmentIsTv field read by
         * getEquipmentIsTv.
         */
        public String getEquipementTv() {
            return equipementTv;
        }

        public void setEquipementTv(String equipementTv) {
            this.equipementTv = equipementTv;
        }

        public String getEquipmentBackboard() {
            return equipmentBackboard;
        }

        public void setEquipmentBackboard(String equipmentBackboard) {
            this.equipmentBackboard = equipmentBackboard;
        }

        public String getEquipmentBanbantong() {
            return equipmentBanbantong;
        }

        public void setEquipmentBanbantong(String equipmentBanbantong) {
            this.equipmentBanbantong = equipmentBanbantong;
        }

        public String getEquipmentControl() {
            return equipmentControl;
        }

        public void setEquipmentControl(String equipmentControl) {
            this.equipmentControl = equipmentControl;
        }

        public String getEquipmentIsBalckboard() {
            return equipmentIsBalckboard;
        }

        public void setEquipmentIsBalckboard(String equipmentIsBalckboard) {
            this.equipmentIsBalckboard = equipmentIsBalckboard;
        }

        public String getEquipmentIsBanbantong() {
            return equipmentIsBanbantong;
        }

        public void setEquipmentIsBanbantong(String equipmentIsBanbantong) {
            this.equipmentIsBanbantong = equipmentIsBanbantong;
        }

        public String getEquipmentIsControl() {
            return equipmentIsControl;
        }

        public void setEquipmentIsControl(String equipmentIsControl) {
            this.equipmentIsControl = equipmentIsControl;
        }

        public String getEquipmentIsMicr() {
            return equipmentIsMicr;
        }

        public void setEquipmentIsMicr(String equipmentIsMicr) {
            this.equipmentIsMicr = equipmentIsMicr;
        }

        public String getEquipmentIsPlatform() {
            return equipmentIsPlatform;
        }

        public void setEquipmentIsPlatform(String equipmentIsPlatform) {
            this.equipmentIsPlatform = equipmentIsPlatform;
        }

        public String getEquipmentIsProjector() {
            return equipmentIsProjector;
        }

        public void setEquipmentIsProjector(String equipmentIsProjector) {
            this.equipmentIsProjector = equipmentIsProjector;
        }

        public String getEquipmentIsRouter() {
            return equipmentIsRouter;
        }

        public void setEquipmentIsRouter(String equipmentIsRouter) {
            this.equipmentIsRouter = equipmentIsRouter;
        }

        public String getEquipmentIsShowplat() {
            return equipmentIsShowplat;
        }

        public void setEquipmentIsShowplat(String equipmentIsShowplat) {
            this.equipmentIsShowplat = equipmentIsShowplat;
        }

        public String getEquipmentIsSound() {
            return equipmentIsSound;
        }

        public void setEquipmentIsSound(String equipmentIsSound) {
            this.equipmentIsSound = equipmentIsSound;
        }

        public String getEquipmentIsStudentcamera() {
            return equipmentIsStudentcamera;
        }

        public void setEquipmentIsStudentcamera(String equipmentIsStudentcamera) {
            this.equipmentIsStudentcamera = equipmentIsStudentcamera;
        }

        public String getEquipmentIsSwtich() {
            return equipmentIsSwtich;
        }

        public void setEquipmentIsSwtich(String equipmentIsSwtich) {
            this.equipmentIsSwtich = equipmentIsSwtich;
        }

        public String getEquipmentIsTeachercamera() {
            return equipmentIsTeachercamera;
        }

        public void setEquipmentIsTeachercamera(String equipmentIsTeachercamera) {
            this.equipmentIsTeachercamera = equipmentIsTeachercamera;
        }

        public String getEquipmentIsTv() {
            return equipmentIsTv;
        }

        public void setEquipmentIsTv(String equipmentIsTv) {
            this.equipmentIsTv = equipmentIsTv;
        }

        public String getEquipmentIsWhiteboard() {
            return equipmentIsWhiteboard;
        }

        public void setEquipmentIsWhiteboard(String equipmentIsWhiteboard) {
            this.equipmentIsWhiteboard = equipmentIsWhiteboard;
        }

        public String getEquipmentMicr() {
            return equipmentMicr;
        }

        public void setEquipmentMicr(String equipmentMicr) {
            this.equipmentMicr = equipmentMicr;
        }

        public String getEquipmentNetwork() {
            return equipmentNetwork;
        }

        public void setEquipmentNetwork(String equipmentNetwork) {
            this.equipmentNetwork = equipmentNetwork;
        }

        public String getEquipmentPlatform() {
            return equipmentPlatform;
        }

        public void setEquipmentPlatform(String equipmentPlatform) {
            this.equipmentPlatform = equipmentPlatform;
        }

        public String getEquipmentProjector() {
            return equipmentProjector;
        }

        public void setEquipmentProjector(String equipmentProjector) {
            this.equipmentProjector = equipmentProjector;
        }

        public String getEquipmentRemark() {
            return equipmentRemark;
        }

        public void setEquipmentRemark(String equipmentRemark) {
            this.equipmentRemark = equipmentRemark;
        }

        public String getEquipmentStudentcamera() {
            return equipmentStudentcamera;
        }

        public void setEquipmentStudentcamera(String equipmentStudentcamera) {
            this.equipmentStudentcamera = equipmentStudentcamera;
        }

        public String getEquipmentTeachcamera() {
            return equipmentTeachcamera;
        }

        public void setEquipmentTeachcamera(String equipmentTeachcamera) {
            this.equipmentTeachcamera = equipmentTeachcamera;
        }

        public String getEquipmentWhiteboard() {
            return equipmentWhiteboard;
        }

        public void setEquipmentWhiteboard(String equipmentWhiteboard) {
            this.equipmentWhiteboard = equipmentWhiteboard;
        }

        /**
         * Each factory getter returns only its own slot; there is no accessor that walks all six
         * pairs.
         */
        public String getFactoryFifthEquiplist() {
            return factoryFifthEquiplist;
        }

        public void setFactoryFifthEquiplist(String factoryFifthEquiplist) {
            this.factoryFifthEquiplist = factoryFifthEquiplist;
        }

        public String getFactoryFifthLine() {
            return factoryFifthLine;
        }

        public void setFactoryFifthLine(String factoryFifthLine) {
            this.factoryFifthLine = factoryFifthLine;
        }

        public String getFactoryFirstEquiplist() {
            return factoryFirstEquiplist;
        }

        public void setFactoryFirstEquiplist(String factoryFirstEquiplist) {
            this.factoryFirstEquiplist = factoryFirstEquiplist;
        }

        public String getFactoryFirstLine() {
            return factoryFirstLine;
        }

        public void setFactoryFirstLine(String factoryFirstLine) {
            this.factoryFirstLine = factoryFirstLine;
        }

        public String getFactoryFourthEquiplist() {
            return factoryFourthEquiplist;
        }

        public void setFactoryFourthEquiplist(String factoryFourthEquiplist) {
            this.factoryFourthEquiplist = factoryFourthEquiplist;
        }

        public String getFactoryFourthLine() {
            return factoryFourthLine;
        }

        public void setFactoryFourthLine(String factoryFourthLine) {
            this.factoryFourthLine = factoryFourthLine;
        }

        public String getFactorySecondEquiplist() {
            return factorySecondEquiplist;
        }

        public void setFactorySecondEquiplist(String factorySecondEquiplist) {
            this.factorySecondEquiplist = factorySecondEquiplist;
        }

        public String getFactorySecondLine() {
            return factorySecondLine;
        }

        public void setFactorySecondLine(String factorySecondLine) {
            this.factorySecondLine = factorySecondLine;
        }

        public String getFactorySixthEquiplist() {
            return factorySixthEquiplist;
        }

        public void setFactorySixthEquiplist(String factorySixthEquiplist) {
            this.factorySixthEquiplist = factorySixthEquiplist;
        }

        public String getFactorySixthLine() {
            return factorySixthLine;
        }

        public void setFactorySixthLine(String factorySixthLine) {
            this.factorySixthLine = factorySixthLine;
        }

        public String getFactoryThirdEquiplist() {
            return factoryThirdEquiplist;
        }

        public void setFactoryThirdEquiplist(String factoryThirdEquiplist) {
            this.factoryThirdEquiplist = factoryThirdEquiplist;
        }

        public String getFactoryThirdLine() {
            return factoryThirdLine;
        }

        public void setFactoryThirdLine(String factoryThirdLine) {
            this.factoryThirdLine = factoryThirdLine;
        }

        public String getInvestPersonnel() {
            return investPersonnel;
        }

        public void setInvestPersonnel(String investPersonnel) {
            this.investPersonnel = investPersonnel;
        }

        /**
         * Returns the unparsed text exactly as stored, which may not be a valid time.
         */
        public String getInvestTime() {
            return investTime;
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }

        public String getNetworkBoardband() {
            return networkBoardband;
        }

        public void setNetworkBoardband(String networkBoardband) {
            this.networkBoardband = networkBoardband;
        }

        public String getNetworkIsEnvir() {
            return networkIsEnvir;
        }

        public void setNetworkIsEnvir(String networkIsEnvir) {
            this.networkIsEnvir = networkIsEnvir;
        }

        public String getNetworkRemark() {
            return networkRemark;
        }

        public void setNetworkRemark(String networkRemark) {
            this.networkRemark = networkRemark;
        }

        public String getNetworkTestDownload() {
            return networkTestDownload;
        }

        public void setNetworkTestDownload(String networkTestDownload) {
            this.networkTestDownload = networkTestDownload;
        }

        public String getNetworkTestFtpDownload() {
            return networkTestFtpDownload;
        }

        public void setNetworkTestFtpDownload(String networkTestFtpDownload) {
            this.networkTestFtpDownload = networkTestFtpDownload;
        }

        public String getNetworkTestFtpUpload() {
            return networkTestFtpUpload;
        }

        public void setNetworkTestFtpUpload(String networkTestFtpUpload) {
            this.networkTestFtpUpload = networkTestFtpUpload;
        }

        public String getNetworkTestMirrorDownload() {
            return networkTestMirrorDownload;
        }

        public void setNetworkTestMirrorDownload(String networkTestMirrorDownload) {
            this.networkTestMirrorDownload = networkTestMirrorDownload;
        }

        public String getNetworkTestMirrorUpload() {
            return networkTestMirrorUpload;
        }

        public void setNetworkTestMirrorUpload(String networkTestMirrorUpload) {
            this.networkTestMirrorUpload = networkTestMirrorUpload;
        }

        public String getNetworkTestUpload() {
            return networkTestUpload;
        }

        public void setNetworkTestUpload(String networkTestUpload) {
            this.networkTestUpload = networkTestUpload;
        }

        public String getSchoolContact() {
            return schoolContact;
        }

        public void setSchoolContact(String schoolContact) {
            this.schoolContact = schoolContact;
        }

        public String getSchoolContactPhone() {
            return schoolContactPhone;
        }

        public void setSchoolContactPhone(String schoolContactPhone) {
            this.schoolContactPhone = schoolContactPhone;
        }

        public String getSchoolHead() {
            return schoolHead;
        }

        public void setSchoolHead(String schoolHead) {
            this.schoolHead = schoolHead;
        }

        public String getSchoolTime() {
            return schoolTime;
        }

        public void setSchoolTime(String schoolTime) {
            this.schoolTime = schoolTime;
        }

        public String getServerCpu() {
            return serverCpu;
        }

        public void setServerCpu(String serverCpu) {
            this.serverCpu = serverCpu;
        }

        public String getServerHarddisk() {
            return serverHarddisk;
        }

        public void setServerHarddisk(String serverHarddisk) {
            this.serverHarddisk = serverHarddisk;
        }

        /**
         * Returns the raw text; it does not control or clear the other server getters.
         */
        public String getServerIsExist() {
            return serverIsExist;
        }

        public void setServerIsExist(String serverIsExist) {
            this.serverIsExist = serverIsExist;
        }

        public String getServerMemory() {
            return serverMemory;
        }

        public void setServerMemory(String serverMemory) {
            this.serverMemory = serverMemory;
        }

        public String getServerOs() {
            return serverOs;
        }

        public void setServerOs(String serverOs) {
            this.serverOs = serverOs;
        }

        public String getServerRemark() {
            return serverRemark;
        }

        public void setServerRemark(String serverRemark) {
            this.serverRemark = serverRemark;
        }

        /**
         * Last accessor of the bean; each field has exactly one getter and one setter above.
         */
        public String getServerTypeno() {
            return serverTypeno;
        }

        public void setServerTypeno(String serverTypeno) {
            this.serverTypeno = serverTypeno;
        }
    }

    /**
     * Static, so it can be built as new SurveyDetailEntity.PositionBean() on its own. Coordinates
     * are kept as Strings with no range check, so "200" is accepted for latitude even though valid
     * latitudes lie within ±90. To compute with them, callers must call Double.parseDouble, which
     * throws NumberFormatException on "" or text like "N30".
     */
    public static class PositionBean {

        /**
         * Latitude and longitude are separate fields that are set independently, so a bean may
         * hold one coordinate without the other.
         */
        private String latitude;
        private String longitude;
        /**
         * Free-text address with no link to the coordinates: changing one does not update or check
         * the other.
         */
        private String schoolAddress;

        public String getLatitude() {
            return latitude;
        }

        /**
         * Stores the text as given; precision such as "30.123456" is kept exactly because no
         * floating-point conversion happens.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getSchoolAddress() {
            return schoolAddress;
        }

        /**
         * Assigns directly, so null clears the address.
         */
        public void setSchoolAddress(String schoolAddress) {
            this.schoolAddress = schoolAddress;
        }
    }
}
