package com.evveno.osp.n.common;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgSubjectRateRequestParam;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.PhotoDao;
import com.evveno.osp.n.manage.test.entities.request.RecordEditRequestParam;
import com.evveno.osp.n.testing.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the presenters rest on: request parameters reach the server under their field names
 * with the uuid of the session they were built in, and the Room upload queue of the photo jobs
 * (tb_photos through the hand-kept PhotoDao_Impl) answers the queries the upload service asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class DataLayerRulesTest {

    @Test
    public void requestParametersCarryFieldsAndTheSessionUuid() {
        PreferenceUtils prefs = PreferenceUtils.getInstance(NEApplication.getInstance(), "osp.settings");
        prefs.saveParam("uuid", "session-1");
        FilterOrgSubjectRateRequestParam param = new FilterOrgSubjectRateRequestParam();
        prefs.saveParam("uuid", "session-2");
        param.setAreaId("330100");
        param.setStart("0");
        param.setEnd("19");

        Map<String, String> map = GsonUtils.bean2Map(param);
        assertEquals("330100", map.get("areaId"));
        assertEquals("0", map.get("start"));
        assertEquals("19", map.get("end"));
        // the uuid is taken when the parameters are built, not when they are sent
        assertEquals("session-1", map.get("uuid"));
        // unset filters are left out rather than sent as "null"
        assertEquals(false, map.containsKey("subjectId"));

        RecordEditRequestParam edit = new RecordEditRequestParam();
        edit.setExperimentRecordId("r1");
        edit.setType("edit");
        Map<String, String> editMap = GsonUtils.bean2Map(edit);
        assertEquals("r1", editMap.get("experimentRecordId"));
        assertEquals("edit", editMap.get("type"));
        assertEquals("session-2", editMap.get("uuid"));
    }

    @Test
    public void theGenericGetFetchesTheAddressItIsGiven() throws Exception {
        String url = Backend.start();
        try {
            assertTrue(HttpUtil.getInstance().get(url + "app/splash/getStartSplash.do")
                    .blockingFirst().toString().contains("\"code\":\"0000\""));
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void uploadQueueAnswersTheServiceQueries() throws Exception {
        final List<Object> results = new ArrayList<>();
        // Room refuses queries on the main thread, as on a device
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoDao dao = AppDatabase.getInstance().photoDao();
                dao.insertAll(item("a", 0), item("b", 0), item("c", 3));
                results.add(dao.getReadyList(0).size());
                dao.updateResStateByResId(3, "a");
                results.add(dao.getUploadedPhotoList("signin", 3).size());
                results.add(dao.getUnCompletedList("signin", 3).get(0).getResId());
                dao.deleteByType("signin");
                results.add(dao.getPhotoList("signin").size());
            }
        });
        worker.start();
        worker.join();
        assertEquals(2, results.get(0));
        assertEquals(2, results.get(1));
        assertEquals("b", results.get(2));
        assertEquals(0, results.get(3));
    }

    private static AttachmentListBean item(String resId, int resState) {
        AttachmentListBean bean = new AttachmentListBean();
        bean.setResId(resId);
        bean.setResState(resState);
        bean.setType("signin");
        bean.setResType("IMG");
        bean.setRelationShipId("p1");
        return bean;
    }
}
