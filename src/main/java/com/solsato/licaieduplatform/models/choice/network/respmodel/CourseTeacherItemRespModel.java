/*
 * Describes one teacher entry for a course, with identifiers, addresses for the photo, live and
 * case pages, a state text and appointment info, plus a local isPdfDownloaded flag and a public
 * time field. Values are stored and returned unchanged with no validation, and respModel links
 * back to a CourseTeacherRespModel, whose teacherList holds entries of this type.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseTeacherItemRespModel extends ResponseModel {
    private String appointmentInfo;
    private String caseUrl;
    private String classId;
    private int id;
    private String liveCourseId;
    private String liveUrl;
    private String photoUrl;
    /**
     * Set only through setRespModel; nothing in this class fills it.
     */
    private CourseTeacherRespModel respModel;
    private String serviceId;
    /**
     * The state is kept as free text, and this class does not interpret it.
     */
    private String state;
    private String teacherDescription;
    private String teacherId;
    private String teacherName;

    /**
     * Reads the isPdfDownloaded field declared below, which is false until setPdfDownloaded(true)
     * is called.
     */
    public boolean isPdfDownloaded() {
        return isPdfDownloaded;
    }

    /**
     * Assigns through the bare field name because the parameter is named pdfDownloaded, so no this
     * qualifier is needed.
     */
    public void setPdfDownloaded(boolean pdfDownloaded) {
        isPdfDownloaded = pdfDownloaded;
    }

    /**
     * Java allows a field to be declared after the methods that use it; this boolean starts false.
     */
    private boolean isPdfDownloaded;
    /**
     * Public with no getter or setter, so code reads and writes it directly, and it starts null.
     */
    public String time;

    public String getAppointmentInfo() {
        return this.appointmentInfo;
    }

    public String getCaseUrl() {
        return this.caseUrl;
    }

    public String getClassId() {
        return this.classId;
    }

    public int getId() {
        return this.id;
    }

    public String getLiveCourseId() {
        return this.liveCourseId;
    }

    public String getLiveUrl() {
        return this.liveUrl;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public CourseTeacherRespModel getRespModel() {
        return this.respModel;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getState() {
        return this.state;
    }

    public String getTeacherDescription() {
        return this.teacherDescription;
    }

    public String getTeacherId() {
        return this.teacherId;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setAppointmentInfo(String appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRespModel(CourseTeacherRespModel respModel) {
        this.respModel = respModel;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeacherDescription(String teacherDescription) {
        this.teacherDescription = teacherDescription;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

	/**
	 * Declared apart from the other fields but handled the same way: it is null until setShareType
	 * is called.
	 */
	private String shareType;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
