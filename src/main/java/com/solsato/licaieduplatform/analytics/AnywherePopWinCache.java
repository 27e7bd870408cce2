/*
 * Keeps an in-memory list of pop-up widget items, allItems, and keeps it in step with a local
 * database and a server. loadItems reads the database as a Type 0 operation. If the read succeeds,
 * the stored items are sent to the server; if it fails, an empty request is sent.
 * onResponseSucceed writes the server's reply to the database as a Type 1 operation, and when that
 * write succeeds allItems is replaced and, when source is "home", a broadcast goes out.
 * pickPopMessage filters, sorts and consumes items. consumeItem and markItemRead mark items as
 * used in memory and also send Type 3 and Type 2 database operations. A trailing "w" on an eventId
 * marks an item as used up, and filtering, pendingWins and consumption all skip such items.
 */
package com.solsato.licaieduplatform.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.popwin.database.AnywherePopWinDbAccess;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.navigation.network.reqmodel.AnywherePopWinItemReqModel;
import com.solsato.licaieduplatform.models.navigation.network.reqmodel.AnywherePopWinReqModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinRespModel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 挂件弹窗数据的缓存，负责本地数据库与服务端请求
 */
public class AnywherePopWinCache implements RequestCallback {

    /**
     * 类型为3且未消费的挂件
     */
    public static List<AnywherePopWinItemRespModel> pendingWins = new ArrayList<>();
    /**
     * Shared instance returned by getInstance.
     */
    private static AnywherePopWinCache instance;//单例
    /**
     * Set by loadItems and read only when a Type 1 write succeeds, after the server round trip;
     * only "home" triggers the broadcast.
     */
    private String source;
    /**
     * 本地数据库的数据
     */
    private List<AnywherePopWinItemRespModel> allItems = new ArrayList<>();
    /**
     * 将要展示的
     */
    private List<AnywherePopWinItemRespModel> displayItems = new ArrayList<>();
    /**
     * Holds the application context taken in getInstance, so the singleton does not keep an
     * activity alive.
     */
    private Context appContext;

    private AnywherePopWinCache(Context context) {
        appContext = context;
    }

    /**
     * The instance is built on the first call only, so later calls ignore their context argument.
     */
    public static AnywherePopWinCache getInstance(Context context) {

        if (instance == null)
            instance = new AnywherePopWinCache(context.getApplicationContext());
        return instance;
    }

    /**
     * 从服务端请求小挂件数据
     */
    public void requestPopWins(ArrayList<AnywherePopWinItemReqModel> items) {
        AnywherePopWinReqModel model = new AnywherePopWinReqModel();
        model.setUids(SharedSettings.getStoredString(appContext, "uids"));
        // A null or empty list leaves the model's list unset, which is the case after a failed
        // database read.
        if (items != null && !items.isEmpty()) {
            model.setList(items);
        }
        // The reply arrives in onResponseSucceed, which saves it to the database.
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + appContext.getString(R.string.appName_anywhere_pop_win_request_requestPopWins), model),
                ResponseHolder.create(AnywherePopWinRespModel.class, null));
    }

    /**
     * 加载数据
     *
     * @param source 数据来源，为"home"时加载完成后发送广播
     */
    public void loadItems(String source) {
        // Stored here because the Type 1 success callback that reads it only runs after the
        // database read and the server request have both finished.
        this.source = source;
        LocalCacheDb dbAccess = new AnywherePopWinDbAccess();
        Bundle bundle = dbAccess.getBundle();
        bundle.putString("uids", SharedSettings.getStoredString(appContext, "uids"));//插入uids
        // Type tags the bundle so the shared callbacks can tell operations apart: 0 reads here, 1
        // saves the server list, 2 marks an item read and 3 consumes one.
        bundle.putInt("Type", 0);
        RequestApplication.sendLocalModifyCache(this, dbAccess);
    }

    /**
     * 过滤
     *
     * @param type      挂件类型
     * @param extraType 需要匹配的extraType
     */
    public List<AnywherePopWinItemRespModel> filterItems(String type, String extraType) {
        List<AnywherePopWinItemRespModel> display = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            AnywherePopWinItemRespModel item = allItems.get(i);
            // extraType must match exactly; a stored null counts as "". A caller with no
            // extraType passes "", which only matches items whose extraType is "" or null.
            boolean isExtraCorrect = (item.getExtraType() == null ? "" : item.getExtraType()).equals(extraType);
            //如果类型不和extraType相同，不加入展示
            if (item.getType().equals(type) && isExtraCorrect) {
                // Items whose eventId is in MainApplication.selectedTags are skipped; the empty
                // branch is how that exclusion is written.
                if (!MainApplication.selectedTags.isEmpty() && MainApplication.selectedTags.contains(item.getEventId())) {
                } else {
                    //定向的类型 暂时不弹
                    String targetStr = item.getTargetObject();
                    // Targeted items are held back: a targetObject such as "2_x" splits to "2" and
                    // is skipped, while "5_x" or a value without "_" passes.
                    boolean ingonce = true;
                    if (!CommonUtils.isEmptyString(targetStr) && targetStr.contains("_")) {
                        String[] parts = targetStr.split("_");
                        if (parts[0].equals("1") || parts[0].equals("2") || parts[0].equals("3")) {
                            ingonce = false;
                        }
                    }
                    //网络不通不展示，不在时间段内不展示
                    if (ingonce && !NetworkUtils.getNetworkType(appContext).equals("unknown") && AnywherePopWinCache.getInstance(appContext).isInDateRange(item.getStartTime(), item.getEndTime()) && !item.getEventId().contains("w")) {
                        // Records the item's index in allItems so consumeItem can write the item
                        // back to the same slot.
                        item.setPosition(i);
                        display.add(item);
                    }
                }

            }
        }

        return display;
    }

    /**
     * 收集类型为3且未消费的挂件
     */
    public void collectPendingWins() {
        // pendingWins is static and rebuilt from scratch, so it reflects allItems only as of this
        // call.
        pendingWins.clear();
        if (allItems == null || allItems.isEmpty())
            return;
        for (AnywherePopWinItemRespModel item : allItems) {
            if (item.getType().equals("3") && !item.getEventId().contains("w")) {
                pendingWins.add(item);
            }
        }
    }

    /**
     * 评估是否为可展示的时间
     */
    public boolean isInDateRange(String startDate, String endDate) {
        // Both dates parse as midnight at the start of that day in the default time zone, and both
        // differences must be strictly positive. An item therefore shows from after its start day
        // begins until its end day begins, so the end day itself is excluded. An unparsable date
        // gives false.
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDay = null;
        Date endDay = null;
        try {
            startDay = df.parse(startDate);
            endDay = df.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long timeToday = date.getTime();

        long timeStart = timeToday - startDay.getTime();
        long timeEnd = endDay.getTime() - timeToday;
        return (timeStart > 0 && timeEnd > 0);
    }

    /**
     * 获取提示消息
     *
     * @param extraType 只取第一个，没有时为空串
     */
    public String getPopMessage(Context context, String type, String... extraType) {
        String target = "";
        // Arguments after the first extraType are ignored.
        if (extraType != null && extraType.length > 0) {
            target = extraType[0];
        }
        return pickPopMessage(context, type, target);
    }

    /**
     * 如果有多个需要弹出,先让其他的都消费一次
     */
    public void dismissOthers(Context context, String selectedEventId) {
        // With two or more candidates left by the last pickPopMessage, every item except the
        // selected one is consumed once so each counts as shown, then the list is emptied. With
        // one or none, a dismiss broadcast is sent instead.
        if (displayItems != null && !displayItems.isEmpty() && displayItems.size() > 1) {
            for (AnywherePopWinItemRespModel item : displayItems) {
                if (!item.getEventId().equals(selectedEventId))
                    consumeItem(context, item);
            }
            displayItems.clear();
        } else {
            //否则发送广播关闭弹窗
            context.sendBroadcast(new Intent("anywhere_pop_dismiss_action"));
        }
    }

    /**
     * 整理出最后展示的消息
     */
    public String pickPopMessage(Context context, String type, String extraType) {
        // Returns null until allItems has been loaded with at least one item.
        if (allItems == null || allItems.isEmpty())
            return null;
        displayItems.clear();
        // Replaces the previous selection with a fresh list of matching items.
        displayItems = filterItems(type, extraType);
        //按照结束时间降序排列，如果结束时间相同按照id升序排列
        if (displayItems != null && !displayItems.isEmpty()) {
            // Later end dates come first; items with equal end dates fall back to ascending id.
            Collections.sort(displayItems, new Comparator<AnywherePopWinItemRespModel>() {
                @Override
                public int compare(AnywherePopWinItemRespModel p, AnywherePopWinItemRespModel n) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDay = null;
                    Date endDay = null;
                    try {
                        startDay = df.parse(p.getEndTime());
                        endDay = df.parse(n.getEndTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int result = Long.compare(endDay.getTime(), startDay.getTime());
                    if (result == 0) {
                        return p.getId() - n.getId();
                    }
                    return result;
                }
            });
            //有两个需要展示
            if (displayItems.size() >= 2) {
                // Only the two highest-ranked items are kept; subList is a view over the sorted
                // list.
                displayItems = displayItems.subList(0, 2);
                for (int i = 0; i < 2; i++) {
                    AnywherePopWinItemRespModel item = displayItems.get(i);
                    // A message of the form A@_@B whose A starts with a "0" field before "_" has A
                    // replaced by the fixed prefix "2_0_1_0", while B is kept.
                    if (item.getMsg().contains("@_@")) {
                        String[] twoParts = item.getMsg().split("@_@");
                        if (twoParts != null && twoParts.length >= 2) {
                            if (twoParts[0].contains("_")) {
                                String[] details = twoParts[0].split("_");
                                if (details != null && TextUtils.equals(details[0], "0")) {
                                    item.setMsg("2_0_1_0" + "@_@" + twoParts[1]);
                                }
                            }
                        }
                    }
                }
            }
            // Only the first item is consumed and returned; the second stays in displayItems for
            // dismissOthers.
            AnywherePopWinItemRespModel msgItem = displayItems.get(0);
            return consumeItem(context, msgItem);
        } else {
            return null;
        }
    }

    /**
     * 可能进行的一次播放及其消费,返回msg，做展示
     */
    public String consumeItem(Context context, AnywherePopWinItemRespModel selItem) {
        // Items already marked with "w" are not consumed and yield null.
        if (!selItem.getEventId().contains("w")) {
            // The database operation gets the eventId as it was before any "w" is appended below.
            LocalCacheDb dbAccess = new AnywherePopWinDbAccess();
            Bundle bundle = dbAccess.getBundle();
            bundle.putString("eventId", selItem.getEventId());
            bundle.putInt("Type", 3);
            RequestApplication.sendLocalModifyCache(this, dbAccess);

            //通知页面处理提醒消息
            if (context instanceof BaseFragmentAty) {
                ((BaseFragmentAty) context).handleRemindMsg(selItem.getMsg(), selItem.getEventId());
            }

            // With countOrg "-1" the count is left alone and the item is never marked here.
            // Otherwise count rises by one per display, and the item is marked when the count
            // reaches countOrg. For example, with countOrg "3", count "1" becomes "2", and count
            // "2" becomes "3" while eventId "e1" becomes "e1w".
            if (!selItem.getCountOrg().equals("-1")) {
                if (selItem.getCount() != null && selItem.getCount().length() > 0) {
                    int iCount = Integer.valueOf(selItem.getCount());
                    int oCount = Integer.valueOf(selItem.getCountOrg());
                    if (iCount < oCount) {
                        iCount++;
                        if (iCount == oCount) {
                            selItem.setCount("" + iCount);
                            selItem.setEventId(selItem.getEventId() + "w");
                        } else {
                            selItem.setCount("" + iCount);
                        }
                    } else {
                        // A count already at or above countOrg is marked used without changing the
                        // count.
                        selItem.setEventId(selItem.getEventId() + "w");
                    }
                } else {
                    // A missing count starts at 1, and with countOrg 1 that already uses the item
                    // up.
                    selItem.setCount("1");
                    if (Integer.valueOf(selItem.getCountOrg()) == 1) {
                        selItem.setEventId(selItem.getEventId() + "w");
                    }
                }
            }
            // Uses the position set by filterItems, so the item must have come through filterItems
            // first.
            allItems.set(selItem.getPosition(), selItem);
            if (selItem.getType().equals("3"))
                collectPendingWins();
            // Returns the message, including any prefix rewrite done in pickPopMessage.
            return selItem.getMsg();
        }
        return null;
    }

    /**
     * 将挂件标记为已读
     *
     * @param eventId
     */
    public void markItemRead(String eventId) {
        //从缓存中标记
        if (allItems != null && !allItems.isEmpty()) {
            for (AnywherePopWinItemRespModel item : allItems) {
                if (item.getEventId().equals(eventId)) {
                    // Stripping every "w" and then appending one leaves exactly one trailing "w",
                    // whether or not the item was already marked.
                    item.setEventId(eventId.replace("w", "") + "w");
                    if (item.getType().equals("3")) {
                        collectPendingWins();
                    }
                }
            }
        }

        //数据库中标记
        LocalCacheDb dbAccess = new AnywherePopWinDbAccess();
        Bundle bundle = dbAccess.getBundle();
        // The database gets the eventId as passed in, not the marked form.
        bundle.putString("eventId", eventId);
        bundle.putInt("Type", 2);
        RequestApplication.sendLocalModifyCache(this, dbAccess);
    }

    @Override
    public void onLocalModifyCacheFailed(long requestCode, LocalCacheDb access, DBAccessResult result) {
        Bundle bundle = access.getBundle();
        // Only a failed read (Type 0) falls back to asking the server, with no item list; failed
        // writes are ignored.
        if (bundle.getInt("Type") == 0) {
            requestPopWins(null);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestCode, LocalCacheDb access, DBAccessResult result) {
        // Types 2 and 3 have no case here, so their successes change nothing.
        int type = access.getBundle().getInt("Type");
        switch (type) {
            case 0: {
                allItems.clear();
                allItems.addAll((ArrayList) result.getContent());
                collectPendingWins();

                // Each stored item is copied into a request model, with eventIds keeping their "w"
                // marks; count, id and position are not copied.
                ArrayList<AnywherePopWinItemReqModel> requests = new ArrayList<>();
                for (AnywherePopWinItemRespModel respModel : (ArrayList<AnywherePopWinItemRespModel>) result.getContent()) {
                    AnywherePopWinItemReqModel resModel = new AnywherePopWinItemReqModel();
                    resModel.setType(respModel.getType());
                    resModel.setCountOrg(respModel.getCountOrg());
                    resModel.setTargetObject(respModel.getTargetObject());
                    resModel.setEndTime(respModel.getEndTime());
                    resModel.setEventId(respModel.getEventId());
                    resModel.setExtraType(respModel.getExtraType());
                    resModel.setMsg(respModel.getMsg());
                    resModel.setStartTime(respModel.getStartTime());
                    requests.add(resModel);
                }

                // Runs even when the database held no items, in which case requestPopWins omits
                // the list.
                requestPopWins(requests);
                break;
            }
            case 1: {
                allItems.clear();
                allItems.addAll((ArrayList) result.getContent());
                collectPendingWins();
                // The "home" broadcast is sent only once the server's list has been saved and
                // loaded into allItems.
                if (source.equals("home")) {
                    Intent intent = new Intent("finish_app_action_licai");
                    intent.putExtra("anywhere", "anywhere");
                    appContext.sendBroadcast(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onPreExecute(long requestCode, String serviceUrl, RequestModel model) {

    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel requestModel, ResponseModel res, boolean fromCache) {
        // Only replies to requestPopWins are handled: the list is saved with the current uids as a
        // Type 1 write, and its success reloads allItems.
        if (requestModel instanceof AnywherePopWinReqModel) {
            List<AnywherePopWinItemRespModel> items = ((AnywherePopWinRespModel) res).getList();
            LocalCacheDb dbAccess = new AnywherePopWinDbAccess();
            Bundle bundle = dbAccess.getBundle();
            bundle.putString("uids", SharedSettings.getStoredString(appContext, "uids"));
            bundle.putSerializable("ListItems", (Serializable) items);
            bundle.putInt("Type", 1);
            RequestApplication.sendLocalModifyCache(this, dbAccess);
        }
    }

    /**
     * A failed server request leaves allItems as it was last loaded from the database.
     */
    @Override
    public void onResponseFailed(long requestCode, RequestModel requestModel, AccessResult res) {

    }

    @Override
    public void onPostExecute(long requestCode, String serviceUrl, RequestModel model, boolean cancelled, boolean unregistered) {

    }
}
