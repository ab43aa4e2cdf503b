/*
 * Carries the values for adding notices: class level, experiment detail, section, subject and year
 * as text, and the notice list as one JSON string in json. Each value is set through its setter
 * before sending; the class itself checks none of them.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of mobile/experiment/add-requisition.do; json is the list of notices (NoticeLetterListBean) as JSON.
 */
public class AddNoticeRequestParam extends BaseRequestParm {
    private String classlevelId;
    private String experimentDetailId;
    private String section;
    private String subjectId;
    private String year;
    /**
     * Holds text, not objects, so the caller must turn the notice list into JSON before setting
     * it; nothing here parses or checks it.
     */
    private String json;

    public String getClasslevelId() {
        return classlevelId;
    }

    public void setClasslevelId(String classlevelId) {
        this.classlevelId = classlevelId;
    }

    public String getExperimentDetailId() {
        return experimentDetailId;
    }

    public void setExperimentDetailId(String experimentDetailId) {
        this.experimentDetailId = experimentDetailId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
