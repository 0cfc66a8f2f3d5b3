/*
 * Hooks an extension can override during the pre-onboarding audit pass. The test expects
 * onPreparePropertys to be called first, then setOnbrdInfo, saveCandidateAtt and
 * saveCandidateBaseInfo for hcf_cancre once per entry, and afterPushData last.
 */
package kd.sdk.hr.hom.business.onbrd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;

/**
 * Extension points of the pre-onboarding audit pass; each does nothing unless an extension
 * overrides it.
 */
public interface IPreOnbrdService {
    default void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    default void setOnbrdInfo(DynamicObject preOnbrdEntry, DynamicObject onbrdInfo, DynamicObject preOnbrd) {
    }

    default void saveCandidateAtt(DynamicObject preOnbrdEntry, DynamicObject onbrdInfo, DynamicObject preOnbrd) {
    }

    default void saveCandidateBaseInfo(DynamicObject onbrdInfo, String entityName, DynamicObject singleRowEntity,
                                       DynamicObject preOnbrdEntry, DynamicObject preOnbrd) {
    }

    default void afterPushData(DynamicObject[] preOnbrds) {
    }
}
