/*
 * Describes one planning survey project as a LiteOrm row in table design. Each row holds the
 * owner, an upload flag, name, address, coordinates, six build schemes, signal levels, equipment
 * locations and counts, and reform notes. It also holds four sets of contact name, phone and
 * signature image, and cell ids for GSM, TD and LTE. The accessors store and return values as
 * given, with no checks or copies. DesignListAdapter reads the project name and location to fill
 * list rows.
 */
package com.symeza.wangyoubao.guihua.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.PrimaryKey.AssignType;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("design")//表名为 design
public class DesignInfo implements Serializable {

    /**
     * Assigned by the ORM on insert, counting up, and 0 on a record not yet saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int _id;                            //数据库中实体类的id值
    private String user;                        //本项目属于哪个用户
    /**
     * An int flag rather than a boolean, and 0 on a new record.
     */
    private int upload;                         //本项目是否已经上传
    private String projectsName;                //项目名
    private String location;                    //项目地址
    /**
     * Coordinates stay 0.0 until setLon and setLat are called, so an unset record reads as 0,0.
     */
    private double lon;                         //经度
    private double lat;                         //纬度
    /**
     * Six separate scheme texts, each with its own getter and setter, with no list form.
     */
    private String buildScheme1;                //建设方案1
    private String buildScheme2;                //建设方案2
    private String buildScheme3;                //建设方案3
    private String buildScheme4;                //建设方案4
    private String buildScheme5;                //建设方案5
    private String buildScheme6;                //建设方案6
    private String coverageLocation;
    /**
     * Signal levels are kept as text, so any number format or unit the caller writes is stored
     * unchanged.
     */
    private String averageLevel;                //平均
    private String strongestLevel;              //最强
    private String weakestLevel;                //最弱
    private String outsideLocation;
    private String powerLoaction;
    private String attenuatorLocataion;
    private String orientLocation;
    /**
     * Counts stored as int, each 0 when not set.
     */
    private int currentCombiner;
    private int wlanCombiner;
    private int tribandNumber;
    private String homeLocation;
    private int otherNumber;
    private String addLocation;
    private String newDescription;
    /**
     * Free text stored exactly as passed to setReformReason and setReformLimit.
     */
    private String reformReason;                //改造原因
    private String reformLimit;                 //改造限制
    private String institutesName;              //姓名
    private String institutesTel;               //联系电话
    /**
     * Signature images as raw bytes. The setters keep the caller's array and the getters return
     * that same array, so changing it afterwards changes the record.
     */
    private byte[] institutesSignature;         //签字图片
    private String planningName;                //姓名
    private String planningTel;                 //联系电话
    private byte[] planningSignature;           //签字图片
    private String optimalName;                 //姓名
    private String optimalTel;                  //联系电话
    private byte[] optimalSignature;            //签字图片
    private String otherName;                   //姓名
    private String otherFacility;
    private String otherTel;                    //联系电话
    private byte[] otherSignature;              //签字图片
    /**
     * Cell ids are strings, so leading zeros or non-digit forms are kept as entered.
     */
    private String gsmCid;                      //GSM小区
    private String tdCid;                       //TD小区
    private String lteCid;                      //LTE小区

    public final void setInstitutesTel(String institutesTel) {
        this.institutesTel = institutesTel;
    }

    /**
     * Returns the stored array itself, or null if setOtherSignature was never called.
     */
    public final byte[] getOtherSignature() {
        return otherSignature;
    }

    public final void setPlanningName(String planningName) {
        this.planningName = planningName;
    }

    public final void setPlanningTel(String planningTel) {
        this.planningTel = planningTel;
    }

    public final void setOptimalName(String optimalName) {
        this.optimalName = optimalName;
    }

    public final void setOptimalTel(String optimalTel) {
        this.optimalTel = optimalTel;
    }

    public final void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public final void setOtherTel(String otherTel) {
        this.otherTel = otherTel;
    }

    /**
     * Returns 0 until the record has been saved or setId has been called.
     */
    public final int getId() {
        return _id;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Replaces whatever key the ORM assigned.
     */
    public final void setId(int _id) {
        this._id = _id;
    }

    public final void setProjectsName(String projectsName) {
        this.projectsName = projectsName;
    }

    /**
     * Stores the given array without copying, and passing null clears the signature.
     */
    public final void setInstitutesSignature(byte[] institutesSignature) {
        this.institutesSignature = institutesSignature;
    }

    /**
     * Read by DesignListAdapter for each row's name text.
     */
    public final String getProjectsName() {
        return projectsName;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setCurrentCombiner(int currentCombiner) {
        this.currentCombiner = currentCombiner;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setPlanningSignature(byte[] planningSignature) {
        this.planningSignature = planningSignature;
    }

    /**
     * Read by DesignListAdapter for each row's location text, and null if never set.
     */
    public final String getLocation() {
        return this.location;
    }

    public final void setWlanCombiner(int wlanCombiner) {
        this.wlanCombiner = wlanCombiner;
    }

    public final void setOtherFacility(String otherFacility) {
        this.otherFacility = otherFacility;
    }

    public final void setOptimalSignature(byte[] optimalSignature) {
        this.optimalSignature = optimalSignature;
    }

    /**
     * Returns 0.0 when setLon was never called.
     */
    public final double getLon() {
        return lon;
    }

    public final void setTribandNumber(int tribandNumber) {
        this.tribandNumber = tribandNumber;
    }

    public final void setBuildScheme1(String buildScheme1) {
        this.buildScheme1 = buildScheme1;
    }

    /**
     * Keeps the given array itself, so later writes to it by the caller show up in the stored
     * signature.
     */
    public final void setOtherSignature(byte[] otherSignature) {
        this.otherSignature = otherSignature;
    }

    /**
     * Returns 0.0 when setLat was never called.
     */
    public final double getLat() {
        return lat;
    }

    public final void setBuildScheme2(String buildScheme2) {
        this.buildScheme2 = buildScheme2;
    }

    public final String getOtherFacility() {
        return otherFacility;
    }

    public final void setBuildScheme3(String buildScheme3) {
        this.buildScheme3 = buildScheme3;
    }

    public final String getBuildScheme1() {
        return buildScheme1;
    }

    public final void setBuildScheme4(String buildScheme4) {
        this.buildScheme4 = buildScheme4;
    }

    public final String getBuildScheme2() {
        return buildScheme2;
    }

    public final void setBuildScheme5(String buildScheme5) {
        this.buildScheme5 = buildScheme5;
    }

    public final String getBuildScheme3() {
        return buildScheme3;
    }

    public final void setBuildScheme6(String buildScheme6) {
        this.buildScheme6 = buildScheme6;
    }

    public final String getBuildScheme4() {
        return buildScheme4;
    }

    public final void setAverageLevel(String averageLevel) {
        this.averageLevel = averageLevel;
    }

    public final String getBuildScheme5() {
        return buildScheme5;
    }

    public final void setStrongestLevel(String strongestLevel) {
        this.strongestLevel = strongestLevel;
    }

    public final String getBuildScheme6() {
        return buildScheme6;
    }

    public final void setWeakestLevel(String weakestLevel) {
        this.weakestLevel = weakestLevel;
    }

    /**
     * Returns the text exactly as set, or null.
     */
    public final String getAverageLevel() {
        return averageLevel;
    }

    public final void setCoverageLocation(String coverageLocation) {
        this.coverageLocation = coverageLocation;
    }

    public final String getStrongestLevel() {
        return strongestLevel;
    }

    public final void setLteCid(String lteCid) {
        this.lteCid = lteCid;
    }

    public final String getWeakestLevel() {
        return weakestLevel;
    }

    public final void setGsmCid(String gsmCid) {
        this.gsmCid = gsmCid;
    }

    public final String getCoverageLocation() {
        return coverageLocation;
    }

    public final void setTdCid(String tdCid) {
        this.tdCid = tdCid;
    }

    public final String getLteCid() {
        return lteCid;
    }

    public final void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public final String getGsmCid() {
        return gsmCid;
    }

    public final void setAddLocation(String addLocation) {
        this.addLocation = addLocation;
    }

    public final String getTdCid() {
        return tdCid;
    }

    public final void setAttenuatorLocataion(String attenuatorLocataion) {
        this.attenuatorLocataion = attenuatorLocataion;
    }

    /**
     * Returns 0 when setCurrentCombiner was never called.
     */
    public final int getCurrentCombiner() {
        return currentCombiner;
    }

    public final void setOrientLocation(String orientLocation) {
        this.orientLocation = orientLocation;
    }

    /**
     * Returns 0 when setWlanCombiner was never called.
     */
    public final int getWlanCombiner() {
        return wlanCombiner;
    }

    public final void setPowerLoaction(String powerLoaction) {
        this.powerLoaction = powerLoaction;
    }

    /**
     * Returns 0 when setTribandNumber was never called.
     */
    public final int getTribandNumber() {
        return tribandNumber;
    }

    public final void setOutsideLocation(String outsideLocation) {
        this.outsideLocation = outsideLocation;
    }

    /**
     * Returns 0 when setOtherNumber was never called.
     */
    public final int getOtherNumber() {
        return otherNumber;
    }

    public final void setOtherNumber(int otherNumber) {
        this.otherNumber = otherNumber;
    }

    public final void setNewDescription(String newDescription) {
        this.newDescription = newDescription;
    }

    public final void setReformLimit(String reformLimit) {
        this.reformLimit = reformLimit;
    }

    /**
     * Returns the stored array itself, or null if no institutes signature was set.
     */
    public final byte[] getInstitutesSignature() {
        return institutesSignature;
    }

    public final void setReformReason(String reformReason) {
        this.reformReason = reformReason;
    }

    /**
     * Same array as passed to setPlanningSignature, or null.
     */
    public final byte[] getPlanningSignature() {
        return planningSignature;
    }

    public final void setInstitutesName(String institutesName) {
        this.institutesName = institutesName;
    }

    /**
     * Same array as passed to setOptimalSignature, or null.
     */
    public final byte[] getOptimalSignature() {
        return optimalSignature;
    }

}
