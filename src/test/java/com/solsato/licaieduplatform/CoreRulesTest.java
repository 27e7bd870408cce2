/*
 * Tests the request framework and shared utilities directly rather than through screens. It covers
 * request ids and statuses, success codes and access modes. It checks how a preset network answer
 * becomes a model or a failure, and the cache-first order of answers. It also checks login state
 * and the id, phone and course-type rules. send puts a preset answer through
 * RequestApplication.sendRequest and returns the callbacks in order, so a test can read the cache
 * answer and the network answer one after the other.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.*;

import android.widget.EditText;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterItemRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreRulesTest extends JobTest {
    /** What the framework hands a caller: a model (with fromCache) or a failure, in order. */
    private final List<Object[]> answers = new ArrayList<>();
    /**
     * Only the success and failure callbacks record anything. Index 0 holds the model or the
     * failure result. Index 1 holds the fromCache flag, or null for a failure, which is how a
     * failure is told apart from a success.
     */
    private final RequestCallback caller = new RequestCallback() {
        @Override public void onResponseSucceed(long id, RequestModel m, ResponseModel r, boolean fromCache) { answers.add(new Object[]{r, fromCache}); }
        @Override public void onResponseFailed(long id, RequestModel m, AccessResult r) { answers.add(new Object[]{r, null}); }
        @Override public void onLocalModifyCacheSucceed(long id, LocalCacheDb db, DBAccessResult r) { }
        @Override public void onLocalModifyCacheFailed(long id, LocalCacheDb db, DBAccessResult r) { }
        @Override public void onPreExecute(long id, String url, RequestModel m) { }
        @Override public void onPostExecute(long id, String url, RequestModel m, boolean c, boolean u) { }
    };

    /** Sends a request whose network answer is preset (the framework's own debug path) and waits for what comes back. */
    private List<Object[]> send(Class<? extends ResponseModel> model, LocalCacheDb db, NetAccessResult<? extends Serializable> answer, RequestParams... params) {
        // Cleared first so that answers from an earlier send are not returned again.
        answers.clear();
        RequestApplication.sendRequest(caller, RequestEntry.create(MainApplication.baseUrl + "rules", new NullRequestModel(), params),
                ResponseHolder.create(model, db, answer));
        // Gives the asynchronous callbacks up to three seconds to arrive before they are read.
        driver.waitIdle(3000);
        // Returns a copy because the next send clears the shared list, and tests keep several
        // results side by side.
        return new ArrayList<>(answers);
    }

    @Test
    public void requestCacheGivesEachRequestItsIdAndPoolsStatuses() {
        RequestCache cache = RequestCache.getInstance();
        NullRequestModel a = new NullRequestModel(), b = new NullRequestModel();
        // Each addRequest yields a new id, and getRequest returns the same object that was added.
        long ida = cache.addRequest(a), idb = cache.addRequest(b);
        assertNotEquals(ida, idb);
        assertSame(a, cache.getRequest(ida));
        assertSame(b, cache.getRequest(idb));
        cache.removeRequest(ida);
        assertNull(cache.getRequest(ida));
        assertFalse(cache.checkStatus(idb));
        // 65537 is 0x10001, so its lowest bit is set, yet checkStatus with 1 is false. A status
        // therefore matches only as a whole value, not bit by bit.
        cache.setStatus(idb, 65537);
        assertTrue(cache.checkStatus(idb));
        assertTrue(cache.checkStatus(idb, 65537));
        assertFalse(cache.checkStatus(idb, 1));
        // A negative status counts as unset, the same as having no status.
        cache.setStatus(idb, -1);
        assertFalse(cache.checkStatus(idb));
        cache.setStatus(idb, 0);
        // removeStatus drops the entry, so checkStatus is false afterwards.
        cache.removeStatus(idb);
        assertFalse(cache.checkStatus(idb));
    }

    @Test
    public void netAccessResultSucceedsOnlyOnItsSuccessCodes() {
        // 1 and 10 count as success; 0 and 109 do not.
        assertTrue(new NetAccessResult<>(1, "").isAccessSucceed());
        assertTrue(new NetAccessResult<>(10, "").isAccessSucceed());
        assertFalse(new NetAccessResult<>(0, "").isAccessSucceed());
        assertFalse(new NetAccessResult<>(109, "").isAccessSucceed());
        // The extra codes are added through a static method, so they apply to every later
        // NetAccessResult. Only the first list given is taken, so 9902 stays a failure.
        NetAccessResult.addExtraSuccessStatusCodes(Arrays.asList(9901));
        NetAccessResult.addExtraSuccessStatusCodes(Arrays.asList(9902));
        assertTrue(new NetAccessResult<>(9901, "").isAccessSucceed());
        assertFalse("only the first extra codes are taken", new NetAccessResult<>(9902, "").isAccessSucceed());
    }

    @Test
    public void requestParamsFallBackToNoAccessMode() {
        RequestParams params = new RequestParams();
        params.setAccessMode(RequestParams.ACCESS_LOCAL_CACHE);
        assertEquals(RequestParams.ACCESS_LOCAL_CACHE, params.getAccessMode());
        // Any mode outside the known values, such as 5 or -1, falls back to ACCESS_NONE.
        params.setAccessMode(5);
        assertEquals(RequestParams.ACCESS_NONE, params.getAccessMode());
        params.setAccessMode(-1);
        assertEquals(RequestParams.ACCESS_NONE, params.getAccessMode());
        // Local-cache support holds for ACCESS_NONE and ACCESS_NET but not for ACCESS_LOCAL_CACHE.
        // A request body is reported for ACCESS_LOCAL_CACHE but not for ACCESS_NET.
        assertTrue(RequestParams.supportsLocalCache(RequestParams.ACCESS_NONE) && RequestParams.supportsLocalCache(RequestParams.ACCESS_NET));
        assertFalse(RequestParams.supportsLocalCache(RequestParams.ACCESS_LOCAL_CACHE));
        assertTrue(RequestParams.hasRequestBody(RequestParams.ACCESS_LOCAL_CACHE));
        assertFalse(RequestParams.hasRequestBody(RequestParams.ACCESS_NET));
    }

    @Test
    public void cachedNetServiceTurnsContentIntoTheCallersModel() {
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty.class);
        // A JSON object fills the model's fields and leaves _content null.
        Object model = send(MessageModel.class, null, new NetAccessResult<>(1, "{\"msg\":\"保存成功\"}")).get(0)[0];
        assertEquals("保存成功", ((MessageModel) model).getMsg());
        assertNull(((MessageModel) model)._content);
        // An empty object and a blank string both give a model whose _content is the
        // FLAG_EMPTY_OBJECT marker. Plain text that is not JSON is kept as-is in _content.
        assertEquals("FLAG_EMPTY_OBJECT", ((ResponseModel) send(MessageModel.class, null, new NetAccessResult<>(1, "{}")).get(0)[0])._content);
        assertEquals("FLAG_EMPTY_OBJECT", ((ResponseModel) send(MessageModel.class, null, new NetAccessResult<>(1, " ")).get(0)[0])._content);
        assertEquals("已受理", ((ResponseModel) send(MessageModel.class, null, new NetAccessResult<>(1, "已受理")).get(0)[0])._content);
        // Malformed JSON turns a successful fetch into failure 109. With ACCESS_LOCAL_CACHE the
        // same text gives 110 and keeps the raw text as the content.
        AccessResult failed = (AccessResult) send(MessageModel.class, null, new NetAccessResult<>(1, "{\"msg\":}")).get(0)[0];
        assertEquals(109, failed.getStatusCode());
        RequestParams cacheOnly = new RequestParams();
        cacheOnly.setAccessMode(RequestParams.ACCESS_LOCAL_CACHE);
        failed = (AccessResult) send(MessageModel.class, null, new NetAccessResult<>(1, "{\"msg\":}"), cacheOnly).get(0)[0];
        assertEquals(110, failed.getStatusCode());
        assertEquals("{\"msg\":}", failed.getContent());
        // A null model class fails with 111, even for valid JSON.
        assertEquals(111, ((AccessResult) send(null, null, new NetAccessResult<>(1, "{}")).get(0)[0]).getStatusCode());
        // A network failure keeps its own status 0 and its message.
        failed = (AccessResult) send(MessageModel.class, null, new NetAccessResult<>(0, "网络不给力")).get(0)[0];
        assertEquals(0, failed.getStatusCode());
        assertEquals("网络不给力", failed.getContent());
    }

    @Test
    public void cacheAnswersFirstAndTheNetworkAnswerOnlyWhenItChanged() {
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty.class);
        // The answer holds two tabs, so the cache table should hold two item rows after each send.
        String tabs = "{\"choiceCenter\":[{\"choiceTitle\":\"所有课程\",\"itemId\":\"0\"},{\"choiceTitle\":\"音频课程\",\"itemId\":\"6\"}]}";
        List<Object[]> first = send(ChooseCenterRespModel.class, new LocalCacheDb(), new NetAccessResult<>(1, tabs));
        // First send: the cache lookup reports 101, then the network model arrives with fromCache
        // false.
        assertEquals(101, ((DBAccessResult) first.get(0)[0]).getStatusCode());
        assertEquals(Boolean.FALSE, first.get(1)[1]);
        assertEquals(2, LitePal.count(ChooseCenterItemRespModel.class));
        List<Object[]> again = send(ChooseCenterRespModel.class, new LocalCacheDb(), new NetAccessResult<>(1, tabs));
        // Second send with the same text: the cached model comes first, with its children in their
        // original order. The network step then reports 103 instead of delivering the same model
        // again.
        assertEquals(Boolean.TRUE, again.get(0)[1]);
        List<ChooseCenterItemRespModel> children = ((ChooseCenterRespModel) again.get(0)[0]).getChoiceCenter();
        assertEquals("音频课程", children.get(1).getChoiceTitle());
        assertEquals(103, ((DBAccessResult) again.get(1)[0]).getStatusCode());
        // Changed text: the stale cached model still comes first, then the new network model with
        // fromCache false. The row count stays at two, so the cache is replaced rather than added
        // to.
        List<Object[]> changed = send(ChooseCenterRespModel.class, new LocalCacheDb(), new NetAccessResult<>(1, tabs.replace("音频课程", "考试辅导")));
        assertEquals(Boolean.TRUE, changed.get(0)[1]);
        assertEquals("考试辅导", ((ChooseCenterRespModel) changed.get(1)[0]).getChoiceCenter().get(1).getChoiceTitle());
        assertEquals(Boolean.FALSE, changed.get(1)[1]);
        assertEquals(2, LitePal.count(ChooseCenterItemRespModel.class));
    }

    @Test
    public void loginIsKeptUntilLogoutClearsIt() throws Exception {
        // login() stores the login flag and user id 10001 in shared settings.
        login();
        assertTrue(SharedSettings.isFeatureEnabled(app(), "isLogin"));
        assertEquals("10001", SharedSettings.getStoredString(app(), "uids"));
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty.class);
        // Logout is called on the current SetAty. waitIdle lets it finish before the stored values
        // are read, and then the flag, uids, studyPoint and MainApplication.uids must all be
        // reset.
        AppActionManager.getInstance(driver.current()).logout(driver.current());
        driver.waitIdle(1000);
        assertFalse(SharedSettings.isFeatureEnabled(app(), "isLogin"));
        assertEquals("", SharedSettings.getStoredString(app(), "uids"));
        assertEquals("0", SharedSettings.getStoredString(app(), "studyPoint"));
        assertEquals("", MainApplication.uids);
    }

    @Test
    public void idNumbersAreCheckedByTheirKind() {
        // The first argument picks the kind of id. An empty number is refused, and the string
        // resource is shown as a toast.
        assertFalse(CommonUtils.checkIdCard("201201", "", app()));
        assertEquals(app().getString(R.string.empty_card_number_error), ShadowToast.getTextOfLatestToast());
        // For 201201, a 17-character number is refused for its length and an 18-character one
        // ending in X passes. A letter inside the digits is refused with the 您的证件号有误 toast.
        assertFalse(CommonUtils.checkIdCard("201201", "11010119900307001", app()));
        assertEquals("身份证号为18位", ShadowToast.getTextOfLatestToast());
        assertTrue(CommonUtils.checkIdCard("201201", "11010119900307001X", app()));
        assertFalse(CommonUtils.checkIdCard("201201", "1101011990030700AX", app()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的证件号有误"));
        // 201206 accepts a CA prefix and refuses CI.
        assertTrue(CommonUtils.checkIdCard("201206", "CA1234567", app()));
        assertFalse(CommonUtils.checkIdCard("201206", "CI1234567", app()));
        // 201204 accepts an 18-digit number with a valid month, or an 11-character one ending in a
        // letter. Month 13 is refused.
        assertTrue(CommonUtils.checkIdCard("201204", "830000199001011234", app()));
        assertTrue(CommonUtils.checkIdCard("201204", "1234567890D", app()));
        assertFalse(CommonUtils.checkIdCard("201204", "830000199013011234", app()));
        // 201207 needs the check character in parentheses, which may be half- or full-width.
        assertTrue(CommonUtils.checkIdCard("201207", "A123456(7)", app()));
        assertTrue(CommonUtils.checkIdCard("201207", "A123456（A）", app()));
        assertFalse(CommonUtils.checkIdCard("201207", "A1234567", app()));
        // An unknown kind refuses even a number that passes under 201201.
        assertFalse(CommonUtils.checkIdCard("3", "11010119900307001X", app()));
    }

    @Test
    public void idCardFieldTakesAWellFormedNumber() {
        EditText field = new EditText(app());
        field.setText("11010119900307001X");
        assertTrue(FormValidator.validateIdCard(app(), field));
        // An 18-character number passes, while 16 characters gives the length toast.
        field.setText("1101011990030700");
        assertFalse(FormValidator.validateIdCard(app(), field));
        assertEquals("身份证号为18位", ShadowToast.getTextOfLatestToast());
        // A single space counts as empty and gives the enter_id_card prompt, not the length
        // message.
        field.setText(" ");
        assertFalse(FormValidator.validateIdCard(app(), field));
        assertEquals(app().getString(R.string.enter_id_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumbersNeedAKnownPrefixAndElevenDigits() {
        // Among 11-digit numbers only the prefix decides: 138 and 199 pass, while 120 and 154
        // fail. Ten digits or an empty string also fail.
        assertTrue(CommonUtils.isPhoneNumber("13812345678"));
        assertTrue(CommonUtils.isPhoneNumber("19912345678"));
        assertFalse(CommonUtils.isPhoneNumber("12012345678"));
        assertFalse(CommonUtils.isPhoneNumber("1381234567"));
        assertFalse(CommonUtils.isPhoneNumber("15412345678"));
        assertFalse(CommonUtils.isPhoneNumber(""));
    }

    @Test
    public void courseTypesSplitIntoParentAndMatchedCourse() {
        // An empty type string gives two nulls.
        assertArrayEquals(new String[]{null, null}, ChoiceTypeUtil.splitExtraType("", "5", "x"));
        // With a lone parent and no type list, the given item id comes back as the matched course.
        assertArrayEquals(new String[]{"6_0", "1003"}, ChoiceTypeUtil.splitExtraType("6_0", "2", "1003"));
        // In "1_0,3_5,a_b", type 5 is second in "3_5", so the second of "a_b" (b) is chosen and
        // the rest is "1_0,3,a". With type 3, the first (a) is chosen and the rest is "1_0,5,b".
        assertArrayEquals(new String[]{"1_0,3,a", "b"}, ChoiceTypeUtil.splitExtraType("1_0,3_5,a_b", "5", "x"));
        // When only one type is listed, matching it removes both the type and its course, leaving
        // just "1_0".
        assertArrayEquals(new String[]{"1_0", "b"}, ChoiceTypeUtil.splitExtraType("1_0,5,b", "5", "x"));
        assertArrayEquals(new String[]{"1_0,5,b", "a"}, ChoiceTypeUtil.splitExtraType("1_0,3_5,a_b", "3", "x"));
        // getTypeFlag returns the second type when the second part holds two types. It returns "2"
        // for a single type, a lone parent or null.
        assertEquals("5", ChoiceTypeUtil.getTypeFlag("1_0,3_5,a_b"));
        assertEquals("2", ChoiceTypeUtil.getTypeFlag("1_0,3,a"));
        assertEquals("2", ChoiceTypeUtil.getTypeFlag("6_0"));
        assertEquals("2", ChoiceTypeUtil.getTypeFlag(null));
    }
}
