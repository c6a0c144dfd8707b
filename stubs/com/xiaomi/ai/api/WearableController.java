/*
 * ControlDeviceState groups glasses and headset state through setter-only fields (battery levels,
 * lens, wear state), and Execute carries one DirectiveType; PropertyName declares no constants
 * here, so a Property's name can only be null.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's WearableController namespace (com.xiaomi.ai.api.WearableController): the wearable device control
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class WearableController {

    public static class ControlDeviceState implements EventPayload, InstructionPayload, ContextPayload {
        private ControlGlassesState glasses;
        private ControlHeadSetState headSet;
        public void setGlasses(ControlGlassesState value) { this.glasses = value; }
        public void setHeadSet(ControlHeadSetState value) { this.headSet = value; }
    }

    public static class ControlGlassesState implements EventPayload, InstructionPayload, ContextPayload {
        private GlassLens lens;
        private int remainingElectricity;
        public void setLens(GlassLens value) { this.lens = value; }
        public void setRemainingElectricity(int value) { this.remainingElectricity = value; }
    }

    public static class ControlHeadSetState implements EventPayload, InstructionPayload, ContextPayload {
        private int leftElectricity;
        private int rightElectricity;
        private int caseElectricity;
        private HeadWearState wearState;
        public void setLeftElectricity(int value) { this.leftElectricity = value; }
        public void setRightElectricity(int value) { this.rightElectricity = value; }
        public void setCaseElectricity(int value) { this.caseElectricity = value; }
        public void setWearState(HeadWearState value) { this.wearState = value; }
    }

    public enum DirectiveType { TAKE_A_PICTURE, START_VIDEO, END_VIDEO, STOP_VIDEO, START_RECORDING, PAUSE_RECORDING, END_RECORDING }

    public static class Execute implements EventPayload, InstructionPayload, ContextPayload {
        private DirectiveType directive;
        public DirectiveType getDirective() { return directive; }
        public void setDirective(DirectiveType value) { this.directive = value; }
    }

    public static class GlassLens implements EventPayload, InstructionPayload, ContextPayload {
        private int currentTransmittance;
        private List<Integer> supportTransmittance;
        private int currentColor;
        private List<Integer> supportColors;
        public int getCurrentTransmittance() { return currentTransmittance; }
        public void setCurrentTransmittance(int value) { this.currentTransmittance = value; }
        public List<Integer> getSupportTransmittance() { return supportTransmittance; }
        public void setSupportTransmittance(List<Integer> value) { this.supportTransmittance = value; }
        public int getCurrentColor() { return currentColor; }
        public void setCurrentColor(int value) { this.currentColor = value; }
        public List<Integer> getSupportColors() { return supportColors; }
        public void setSupportColors(List<Integer> value) { this.supportColors = value; }
    }

    public enum HeadWearState { DUAL_WEARING, LEFT_WEARING, RIGHT_WEARING, NO_WEARING }

    public static class SetProperty implements EventPayload, InstructionPayload, ContextPayload {
        private List<Property> properties = new ArrayList<>();
        public List<Property> getProperties() { return properties; }
    }

    public enum PropertyName { }

    public static class Property {
        private PropertyName name;
        private Optional<Object> value = Optional.empty();
        public PropertyName getName() { return name; }
        public Optional<Object> getValue() { return value; }
    }
}
