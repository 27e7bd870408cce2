/*
 * Keeps a process-wide trail of page visits and the item being viewed, and adds them to crash
 * logs. Pages append steps through addComponentTrace or addOperation, and record the current item
 * with setItemInfo. On an uncaught exception, uncaughtException stores a tag in shared settings
 * for the area where the crash happened, judged from the last step or the stack trace. It then
 * waits one second and hands off to the base handler. The saveCrashLog override replaces the log
 * header with channel, server, user, device, item and trail fields.
 */
package com.solsato.licaieduplatform.bases.util;

import android.util.Log;

import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.LitePalApplication;

/**
 * 崩溃处理：记录页面操作轨迹，并在闪退时写入崩溃日志
 */
public class CrashHandler extends app.core.crash.CrashHandler{
    private static CrashHandler instance;
    /**
     * Static, so the trail outlives any single page and covers the whole process; nothing here
     * ever clears it, and each entry is one step.
     */
    private static List<String> operations=new ArrayList<>();
    private String parents,itemType,itemId;

    private CrashHandler(){}

    public static CrashHandler getInstance(){
        if(instance==null){
            // Created on the first call and reused on every later call.
            instance=new CrashHandler();
        }
        return instance;
    }

    /**
     * Joins the steps with "-->" between them and none after the last, so ["A","B","C"] gives
     * "A-->B-->C"; an empty trail gives "".
     */
    private String buildOperationString(){
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<operations.size();i++){
            String item=operations.get(i);
            if (i==operations.size()-1)
                builder.append(item);
            else {
                builder.append(item).append("-->");
            }
        }
        return builder.toString();
    }

    /**
     * 保存崩溃相关信息
     */
    @Override
    protected String saveCrashLog(Throwable e, LinkedHashMap<String, String> headInfos) {
        // Builds a new header and passes it in place of headInfos, so only these fields reach
        // super; LinkedHashMap keeps insertion order, so the log lists them in the order written
        // here.
        LinkedHashMap<String,String> crashHead=new LinkedHashMap<>();
        crashHead.put("Channel: ",MainApplication.channelId);
        crashHead.put("ServerUrl: ",MainApplication.buildServerLabel());
        crashHead.put("UIDs: ",SharedSettings.getStoredString(MainApplication.instance,"uids"));
        // Falls back to "0" when no mobile number is stored.
        crashHead.put("MobilePhone: ",SharedSettings.getStoredString(MainApplication.instance,"mobile","0"));
        crashHead.put("DeviceToken: ",MainApplication.deviceToken);
        // These fields hold whatever the last setItemInfo call set, and stay null if it was never
        // called.
        crashHead.put("Parents: ",parents);crashHead.put("ItemType: ",itemType);
        crashHead.put("ItemId: ",itemId);
        crashHead.put("Operations: ",buildOperationString());
        return super.saveCrashLog(e,crashHead);
    }

    /**
     *  记录Activity或Fragment的操作轨迹
     */
    public void addComponentTrace(Object extra,String relativePath){
        /** Activity类型设置*/
        if(extra instanceof BaseFragmentAty){
            // The tag is "@" plus the hash code in hex, so a hash of 255 gives "@ff" and two
            // instances of the same page can be told apart; objects that are neither of the two
            // handled kinds add nothing to the trail.
            String info="@"+Integer.toHexString(extra.hashCode());
            // For this activity type, the step names the class of its controller field rather than
            // the activity's own class.
            if (extra instanceof ChoiceFragmentAty){
                addOperation(relativePath+((ChoiceFragmentAty) extra).controller.getClass().getSimpleName().concat(info));
            }else {
                addOperation(relativePath+extra.getClass().getSimpleName().concat(info));
            }
            /** Fragment类型设置*/
        } else if (extra instanceof BaseFragment) {
            // Fragments use the identity hash, so their tag does not depend on any hashCode
            // override.
            String info="@"+Integer.toHexString(System.identityHashCode(extra));
            if (extra instanceof ChoiceFragment){
                // For this fragment type, the step names the class of its choiceController field
                // rather than the fragment's own class.
                addOperation(relativePath+((ChoiceFragment) extra).choiceController.getClass().getSimpleName().concat(info));
            }else {
                addOperation(relativePath+extra.getClass().getSimpleName().concat(info));
            }
        }
    }

    public void addOperation(String operationItem){
        operations.add(operationItem);
    }

    /**
     * Each call overwrites all three values, and the next crash header reports them.
     */
    public void setItemInfo(String parents,String itemType,String itemId){
        this.parents=parents;
        this.itemType=itemType;
        this.itemId=itemId;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The raw trail and the stack trace are logged before any tagging, so they appear even if
        // a later step fails.
        Log.e("EpCrashHandlerUtil",operations.toString());
        Log.e("EpCrashHandlerUtil",Log.getStackTraceString(e));
        // A tag is written only when the first recorded step contains "(进入)StartPageAty". An empty
        // trail, or one that starts elsewhere, goes straight to the pause.
        if (operations!=null && operations.size()>0 && operations.get(0).contains("(进入)StartPageAty")){
            // Groups are tested in order and the first match wins: "1" for the listed
            // recommend-area fragments, "2" for the person centre fragment, "3" for the
            // offline-learning activities, and nothing otherwise. For example, a last step
            // containing "PersonCenterFragment" gives "2", unless the stack also names a recommend
            // fragment, which gives "1".
            String lastOperation=operations.get(operations.size()-1);
            String crashMsg=Log.getStackTraceString(e);
            // An empty stack text skips tagging altogether.
            if (!crashMsg.isEmpty()){
                //按最后的操作或堆栈所在的模块记录闪退标记
                if (lastOperation.contains("HomepageFragment") ||
                        lastOperation.contains("RecommendFragment") ||
                        lastOperation.contains("CertificateTrainingFragment") ||
                        lastOperation.contains("BroadcastListFragment") ||
                        lastOperation.contains("CertificationExamFragment") ||
                        lastOperation.contains("FreeCourseFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.RecommendFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificateTrainingFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.BroadcastListFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificationExamFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.FreeCourseFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.recommend.ui.fragment.HomepageFragment"))
                    SharedSettings.setStringValue(LitePalApplication.getContext(),"key_throwable_tag","1");
                else if (lastOperation.contains("PersonCenterFragment") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment"))
                    SharedSettings.setStringValue(LitePalApplication.getContext(),"key_throwable_tag","2");
                else if (lastOperation.contains("DownloadingVideoListActivity") ||
                        lastOperation.contains("VideoDownloadingListActivity") ||
                        lastOperation.contains("VideoListActivity") ||
                        lastOperation.contains("VideoModuleListActivity") ||
                        lastOperation.contains("DownloadMaterialAty") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.offlinelearning.ui.activity.VideoDownloadingListActivity") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.offlinelearning.ui.activity.VideoListActivity") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.offlinelearning.ui.activity.VideoModuleListActivity") ||
                        crashMsg.contains("com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadMaterialAty"))
                    SharedSettings.setStringValue(LitePalApplication.getContext(),"key_throwable_tag","3");
            }
        }
        try {
            // Blocks the crashing thread for one second before the base handler runs; an interrupt
            // only cuts the wait short and is printed.
            Thread.sleep(1000);
        }catch (InterruptedException ex){
            ex.printStackTrace();
        }
        // The thread and throwable are passed on unchanged.
        super.uncaughtException(t,e);
    }
}
