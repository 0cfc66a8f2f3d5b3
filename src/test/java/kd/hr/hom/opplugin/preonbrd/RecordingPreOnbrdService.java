/*
 * Records each pre-onboarding extension hook it receives in the shared CALLS list, so a test can
 * check which hooks ran and in what order. Only setOnbrdInfo changes data: it writes the
 * onboarding record's employee number.
 */
package kd.hr.hom.opplugin.preonbrd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.sdk.hr.hom.business.onbrd.IPreOnbrdService;

/**
 * Test extension: records each call and gives each record an employee number.
 */
public class RecordingPreOnbrdService implements IPreOnbrdService {
    /**
     * The list is static and copy-on-write, so calls made on any thread add to one list. Nothing
     * here clears it, so entries build up across runs.
     */
    static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        CALLS.add("onPreparePropertys " + e.getFieldKeys());
    }

    @Override
    public void setOnbrdInfo(DynamicObject preOnbrdEntry, DynamicObject onbrdInfo, DynamicObject preOnbrd) {
        CALLS.add("setOnbrdInfo");
        // A pbillno of PB-1 gives EXT-PB-1. A null pbillno gives EXT-null through string
        // concatenation.
        onbrdInfo.set("employeeno", "EXT-" + preOnbrdEntry.getString("pbillno"));
    }

    @Override
    public void saveCandidateAtt(DynamicObject preOnbrdEntry, DynamicObject onbrdInfo, DynamicObject preOnbrd) {
        CALLS.add("saveCandidateAtt");
    }

    @Override
    public void saveCandidateBaseInfo(DynamicObject onbrdInfo, String entityName, DynamicObject singleRowEntity,
                                      DynamicObject preOnbrdEntry, DynamicObject preOnbrd) {
        CALLS.add("saveCandidateBaseInfo " + entityName);
    }

    @Override
    public void afterPushData(DynamicObject[] preOnbrds) {
        CALLS.add("afterPushData");
    }
}
