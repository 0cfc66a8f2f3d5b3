/*
 * Rule engine scene numbers; the example and the test register their re-entry rules under the
 * HOMSCE_REBOARD_SUCCEED scene string.
 */
package kd.hr.hom.common.enums;

/**
 * Rule engine scenes.
 */
public enum RuleEngineSceneNumberEnum {
    HOMSCE_REBOARD_SUCCEED("HOMSCE_REBOARD_SUCCEED");

    private final String sceneNumber;

    RuleEngineSceneNumberEnum(String sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public String getSceneNumber() {
        return sceneNumber;
    }
}
