/*
 * Lookup tables that turn OnboardingStep and UpdateAction ordinals into small case numbers
 * starting at 1, so switch code does not depend on the order of the constants. Each array has one
 * slot per constant of its enum, and constants without an entry keep 0.
 */
package app.viewmodel;

import app.model.OnboardingStep;

import app.update.UpdateAction;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$model$OnboardingStep;
    public static final int[] $SwitchMap$app$update$UpdateAction;

    static {
        int[] stepMapping = new int[OnboardingStep.values().length];
        // Each entry has its own try so that a constant missing at run time (NoSuchFieldError)
        // does not stop the rest from being filled; that constant's slot simply stays 0.
        try {
            stepMapping[OnboardingStep.PAIR_STEPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stepMapping[OnboardingStep.FTUE_TUTORIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stepMapping[OnboardingStep.AUTH_SUCCESSFUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$OnboardingStep = stepMapping;
        int[] updateMapping = new int[UpdateAction.values().length];
        try {
            updateMapping[UpdateAction.UPDATE_RCU_FIRMWARE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            updateMapping[UpdateAction.UPDATE_RCU_FIRMWARE_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            updateMapping[UpdateAction.OTA_UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            updateMapping[UpdateAction.OTA_UPDATE_CANCEL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$update$UpdateAction = updateMapping;
    }
}
