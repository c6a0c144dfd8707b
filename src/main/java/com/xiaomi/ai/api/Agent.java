/*
 * Defines the Agent namespace's message payloads as plain data holders: context, instruction and
 * event payloads, the nested value types they embed, and four enums that each pair a constant with
 * an int id. Each payload class carries @NamespaceName with namespace "Agent" and its own name,
 * and implements ContextPayload, InstructionPayload or EventPayload. ToolsCallFunction,
 * DeviceActionState and CodeTTS have no such tag and appear only inside other payloads. Required
 * fields are plain references set by a constructor or setter, while optional fields start as
 * Optional.empty() and are replaced through Optional.ofNullable. Every setter returns this for
 * chaining, and no method validates, copies or derives a value.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;

/**
 * Definition of the Interface "Agent".
 */
public class Agent {

    /**
     * Context payload with four optional fields and no required field. It has only the implicit
     * no-argument constructor, so a fresh instance reports all four getters as the
     * Optional.empty() from the field initializers. current_agent_name has only a String setter,
     * while each of the three flags has a primitive and a boxed setter overload.
     */
    @NamespaceName(name = "SelteToClawState", namespace = "Agent")
    public static class SelteToClawState implements ContextPayload {
        /**
         * Whether the agent is enabled
         */
        private Optional<Boolean> enabled = Optional.empty();

        /**
         * Name of the current agent
         */
        private Optional<String> current_agent_name = Optional.empty();

        /**
         * Whether speech is enabled
         */
        private Optional<Boolean> enabled_speech = Optional.empty();

        /**
         * Whether the quick system is enabled
         */
        private Optional<Boolean> enabled_quick_system = Optional.empty();

        /**
         * Primitive overload: the boolean is autoboxed before Optional.ofNullable, so this path
         * can never store a null. Java binds a literal such as setEnabled(true) here, because the
         * exact primitive match wins over the Boolean overload.
         */
        @Deprecated
        /**
         * Whether the agent is enabled
         */
        public SelteToClawState setEnabled(boolean value) {
            this.enabled = Optional.ofNullable(value);
            return this;
        }

        /**
         * Same primitive-versus-boxed split as setEnabled. A boolean argument binds here, and a
         * Boolean argument binds to the boxed overload further down.
         */
        @Deprecated
        /**
         * Whether the quick system is enabled
         */
        public SelteToClawState setEnabledQuickSystem(boolean value) {
            this.enabled_quick_system = Optional.ofNullable(value);
            return this;
        }

        /**
         * Primitive overload for the speech flag. It behaves like the other primitive setters: the
         * value is always boxed, so a null can't reach the field from here.
         */
        @Deprecated
        /**
         * Whether speech is enabled
         */
        public SelteToClawState setEnabledSpeech(boolean value) {
            this.enabled_speech = Optional.ofNullable(value);
            return this;
        }

        /**
         * Whether the agent is enabled
         */
        public SelteToClawState setEnabled(Boolean value) {
            // Boxed overload: a Boolean variable binds here rather than to the primitive version,
            // so a null Boolean reaches Optional.ofNullable instead of throwing a
            // NullPointerException during unboxing.
            this.enabled = Optional.ofNullable(value);
            return this;
        }

        /**
         * Whether the quick system is enabled
         */
        public SelteToClawState setEnabledQuickSystem(Boolean value) {
            // Boxed setter for the quick-system flag. It takes the same route as
            // setEnabled(Boolean), so a null argument is passed to Optional.ofNullable without
            // unboxing.
            this.enabled_quick_system = Optional.ofNullable(value);
            return this;
        }

        /**
         * Whether speech is enabled
         */
        public SelteToClawState setEnabledSpeech(Boolean value) {
            this.enabled_speech = Optional.ofNullable(value);
            return this;
        }

        /**
         * Name of the current agent
         */
        public Optional<String> getCurrentAgentName() {
            // Returns the stored Optional object itself. Before setCurrentAgentName runs, this is
            // the Optional.empty() from the field initializer, never a null reference.
            return current_agent_name;
        }

        /**
         * Whether the agent is enabled
         */
        public Optional<Boolean> isEnabled() {
            // The result is an Optional<Boolean> rather than a boolean, so each caller chooses
            // what "not reported" means. For example, one caller may treat absence as disabled
            // while another skips the flag.
            return enabled;
        }

        /**
         * Whether the quick system is enabled
         */
        public Optional<Boolean> isEnabledQuickSystem() {
            return enabled_quick_system;
        }

        /**
         * Whether speech is enabled
         */
        public Optional<Boolean> isEnabledSpeech() {
            return enabled_speech;
        }

        /**
         * Name of the current agent
         */
        public SelteToClawState setCurrentAgentName(String value) {
            // Each call replaces the previous Optional wholesale. Calling setCurrentAgentName("a")
            // and then setCurrentAgentName("b") leaves only "b"; nothing accumulates.
            this.current_agent_name = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Nested value held by ToolsCall.function. It pairs a function name with its arguments, and
     * arguments stays one opaque string: nothing in this class parses, splits or checks it.
     */
    public static class ToolsCallFunction {
        /**
         * Function name
         */
        @Required
        private String name;

        /**
         * Function arguments as a string
         */
        @Required
        private String arguments;

        public ToolsCallFunction() {
        }

        /**
         * Stores both strings as given, with no null or blank check. For example, new
         * ToolsCallFunction("f", "") keeps the empty arguments string.
         */
        public ToolsCallFunction(String name, String arguments) {
            this.name = name;
            this.arguments = arguments;
        }

        /**
         * Function arguments as a string
         */
        @Required
        public String getArguments() {
            return this.arguments;
        }

        /**
         * Function name
         */
        @Required
        public String getName() {
            return this.name;
        }

        /**
         * Function arguments as a string
         */
        @Required
        public ToolsCallFunction setArguments(String value) {
            this.arguments = value;
            return this;
        }

        /**
         * Function name
         */
        @Required
        public ToolsCallFunction setName(String value) {
            this.name = value;
            return this;
        }
    }

    /**
     * Instruction payload for one function invocation: three required fields (id, type, function)
     * plus two optional ones (timeout, execution_mode). The unit of timeout isn't stated by this
     * class, and no conversion happens here.
     */
    @NamespaceName(name = "ToolsCall", namespace = "Agent")
    public static class ToolsCall implements InstructionPayload {
        /**
         * Timeout
         */
        private Optional<Long> timeout = Optional.empty();

        /**
         * How the agent should handle function execution results
         */
        private Optional<ExecutionMode> execution_mode = Optional.empty();

        /**
         * Tool call identifier
         */
        @Required
        private String tool_call_id;

        /**
         * Tool call type
         */
        @Required
        private String type;

        /**
         * Function call specification
         */
        @Required
        private ToolsCallFunction function;

        /**
         * No-argument form: tool_call_id, type and function stay null, and both optional fields
         * stay empty, until setters are called.
         */
        public ToolsCall() {
        }

        @Deprecated
        /**
         * Timeout
         */
        public ToolsCall setTimeout(long value) {
            // The long is autoboxed before wrapping, so this overload always stores a present
            // value. A zero timeout is stored as a present 0 and is not treated as "unset".
            this.timeout = Optional.ofNullable(value);
            return this;
        }

        /**
         * Timeout
         */
        public ToolsCall setTimeout(Long value) {
            // Boxed overload: a Long variable binds here, so a null argument goes to
            // Optional.ofNullable instead of failing in unboxing.
            this.timeout = Optional.ofNullable(value);
            return this;
        }

        /**
         * Covers only the required fields. The optional ones are added by chaining, e.g. new
         * ToolsCall(id, "function", fn).setExecutionMode(ExecutionMode.SYNC).setTimeout(5L).
         */
        public ToolsCall(String tool_call_id, String type, ToolsCallFunction function) {
            this.tool_call_id = tool_call_id;
            this.type = type;
            this.function = function;
        }

        /**
         * How the agent should handle function execution results
         */
        public Optional<ExecutionMode> getExecutionMode() {
            // An empty result means setExecutionMode was never given a value. This is distinct
            // from a present ExecutionMode.UNKNOWN, which is the constant Jackson may substitute
            // for an unrecognized name.
            return execution_mode;
        }

        /**
         * Function call specification
         */
        @Required
        public ToolsCallFunction getFunction() {
            // Returns the same ToolsCallFunction instance that was stored, so calling its setters
            // afterwards also changes this ToolsCall.
            return this.function;
        }

        /**
         * Timeout
         */
        public Optional<Long> getTimeout() {
            return timeout;
        }

        /**
         * Tool call identifier
         */
        @Required
        public String getToolCallId() {
            return this.tool_call_id;
        }

        /**
         * Tool call type
         */
        @Required
        public String getType() {
            return this.type;
        }

        /**
         * How the agent should handle function execution results
         */
        public ToolsCall setExecutionMode(ExecutionMode value) {
            // Replaces any previous mode. Passing null goes through Optional.ofNullable instead of
            // being assigned directly.
            this.execution_mode = Optional.ofNullable(value);
            return this;
        }

        /**
         * Function call specification
         */
        @Required
        public ToolsCall setFunction(ToolsCallFunction value) {
            // Stores the reference directly, without wrapping in Optional and without copying. A
            // later setName on the passed object is visible through getFunction.
            this.function = value;
            return this;
        }

        /**
         * Tool call identifier
         */
        @Required
        public ToolsCall setToolCallId(String value) {
            this.tool_call_id = value;
            return this;
        }

        /**
         * Tool call type
         */
        @Required
        public ToolsCall setType(String value) {
            this.type = value;
            return this;
        }
    }

    /**
     * Instruction payload holding one required query string. The string is carried unchanged, with
     * no trimming or length check.
     */
    @NamespaceName(name = "Query", namespace = "Agent")
    public static class Query implements InstructionPayload {
        /**
         * user query
         */
        @Required
        private String query;

        public Query() {
        }

        /**
         * Stores the query as given; new Query(null) compiles and leaves the required field null.
         */
        public Query(String query) {
            this.query = query;
        }

        /**
         * user query
         */
        @Required
        public String getQuery() {
            return this.query;
        }

        /**
         * user query
         */
        @Required
        public Query setQuery(String value) {
            this.query = value;
            return this;
        }
    }

    /**
     * Event payload that bundles several ActionResultEvent entries into one list. The list
     * reference passed in is kept, so later additions to that list show through getResult.
     */
    @NamespaceName(name = "MultiActionResultEvent", namespace = "Agent")
    public static class MultiActionResultEvent implements EventPayload {
        /**
         * Array of action execution results for multiple actions
         */
        @Required
        private List<ActionResultEvent> result;

        public MultiActionResultEvent() {
        }

        /**
         * No defensive copy is made: the caller's list and this object share one List instance.
         */
        public MultiActionResultEvent(List<ActionResultEvent> result) {
            this.result = result;
        }

        /**
         * Array of action execution results for multiple actions
         */
        @Required
        public List<ActionResultEvent> getResult() {
            return this.result;
        }

        /**
         * Array of action execution results for multiple actions
         */
        @Required
        public MultiActionResultEvent setResult(List<ActionResultEvent> value) {
            // Replaces the whole list reference. Nothing here merges it with entries held before
            // the call.
            this.result = value;
            return this;
        }
    }

    /**
     * Instruction payload bundling several Action payloads in one list. It has the same shape as
     * MultiActionResultEvent, but nothing in this class links a list position to a result.
     */
    @NamespaceName(name = "MultiAction", namespace = "Agent")
    public static class MultiAction implements InstructionPayload {
        /**
         * List of actions
         */
        @Required
        private List<Action> action;

        public MultiAction() {
        }

        /**
         * Keeps the given list reference. An empty list is accepted as is, and no minimum count is
         * enforced.
         */
        public MultiAction(List<Action> action) {
            this.action = action;
        }

        /**
         * List of actions
         */
        @Required
        public List<Action> getAction() {
            return this.action;
        }

        /**
         * List of actions
         */
        @Required
        public MultiAction setAction(List<Action> value) {
            this.action = value;
            return this;
        }
    }

    /**
     * Instruction payload that nests a complete Instruction, together with a TargetDef naming
     * where it goes. The type parameter is the InstructionPayload interface, so any instruction
     * payload type can be wrapped, including another Forward.
     */
    @NamespaceName(name = "Forward", namespace = "Agent")
    public static class Forward implements InstructionPayload {
        /**
         * Instruction to forward
         */
        @Required
        private Instruction<InstructionPayload> forward;

        /**
         * Forwarding target
         */
        @Required
        private TargetDef target;

        public Forward() {
        }

        /**
         * Both arguments are stored by reference. Neither the nested instruction nor the target is
         * checked for null here.
         */
        public Forward(Instruction<InstructionPayload> forward, TargetDef target) {
            this.forward = forward;
            this.target = target;
        }

        /**
         * Instruction to forward
         */
        @Required
        public Instruction<InstructionPayload> getForward() {
            // Returns the nested Instruction object itself, so a change made through it also
            // changes what this Forward carries.
            return this.forward;
        }

        /**
         * Forwarding target
         */
        @Required
        public TargetDef getTarget() {
            // May return TargetDef.UNKNOWN, the Jackson fallback constant, as well as TV or
            // REMOTE_CONTROLLER.
            return this.target;
        }

        /**
         * Instruction to forward
         */
        @Required
        public Forward setForward(Instruction<InstructionPayload> value) {
            this.forward = value;
            return this;
        }

        /**
         * Forwarding target
         */
        @Required
        public Forward setTarget(TargetDef value) {
            this.target = value;
            return this;
        }
    }

    /**
     * Action state of a device
     */
    public static class DeviceActionState {
        /**
         * device model
         */
        private Optional<String> device_model = Optional.empty();

        /**
         * device urn
         */
        private Optional<String> device_urn = Optional.empty();

        /**
         * hasBindRearPanel
         */
        private Optional<Boolean> has_bind_rear_panel = Optional.empty();

        /**
         * device id
         */
        @Required
        private String device_id;

        /**
         * list of support ddf
         */
        @Required
        private List<Long> support_ddf;

        /**
         * Primitive overload: the boolean is boxed, so a present value is always stored. A Boolean
         * variable binds to the boxed overload just below instead.
         */
        @Deprecated
        /**
         * hasBindRearPanel
         */
        public DeviceActionState setHasBindRearPanel(boolean value) {
            this.has_bind_rear_panel = Optional.ofNullable(value);
            return this;
        }

        /**
         * hasBindRearPanel
         */
        public DeviceActionState setHasBindRearPanel(Boolean value) {
            // Boxed overload: a null Boolean reaches Optional.ofNullable here rather than being
            // unboxed.
            this.has_bind_rear_panel = Optional.ofNullable(value);
            return this;
        }

        /**
         * DeviceActionState is one device's entry in ActionState's optional list. This constructor
         * leaves the required device_id and support_ddf null, and the three optional fields empty.
         */
        public DeviceActionState() {
        }

        /**
         * Sets only the two required fields. Model, urn and the rear-panel flag are added by
         * chaining setters.
         */
        public DeviceActionState(String device_id, List<Long> support_ddf) {
            this.device_id = device_id;
            this.support_ddf = support_ddf;
        }

        /**
         * device id
         */
        @Required
        public String getDeviceId() {
            return this.device_id;
        }

        /**
         * device model
         */
        public Optional<String> getDeviceModel() {
            return device_model;
        }

        /**
         * device urn
         */
        public Optional<String> getDeviceUrn() {
            return device_urn;
        }

        /**
         * list of support ddf
         */
        @Required
        public List<Long> getSupportDdf() {
            // Returns the stored list reference, not a copy. This device's list is a separate list
            // from ActionState's own support_ddf.
            return this.support_ddf;
        }

        /**
         * hasBindRearPanel
         */
        public Optional<Boolean> isHasBindRearPanel() {
            return has_bind_rear_panel;
        }

        /**
         * device id
         */
        @Required
        public DeviceActionState setDeviceId(String value) {
            this.device_id = value;
            return this;
        }

        /**
         * device model
         */
        public DeviceActionState setDeviceModel(String value) {
            // Wraps the model in an Optional. Each call replaces the previously held Optional
            // rather than combining with it.
            this.device_model = Optional.ofNullable(value);
            return this;
        }

        /**
         * device urn
         */
        public DeviceActionState setDeviceUrn(String value) {
            this.device_urn = Optional.ofNullable(value);
            return this;
        }

        /**
         * list of support ddf
         */
        @Required
        public DeviceActionState setSupportDdf(List<Long> value) {
            // Direct assignment: unlike the optional setters, a null value is stored as a plain
            // null here.
            this.support_ddf = value;
            return this;
        }
    }

    /**
     * TTS display information
     */
    public static class CodeTTS {
        /**
         * text
         */
        private Optional<String> text = Optional.empty();

        /**
         * whether not to display
         */
        private Optional<Boolean> not_display = Optional.empty();

        /**
         * whether not to show a float toast
         */
        private Optional<Boolean> not_float_toast = Optional.empty();

        /**
         * whether not to speak
         */
        private Optional<Boolean> not_speak = Optional.empty();

        /**
         * bubble text
         */
        private Optional<String> bubble_text = Optional.empty();

        /**
         * numerical value
         */
        private Optional<Long> value = Optional.empty();

        /**
         * code
         */
        @Required
        private long code;

        /**
         * CodeTTS holds one code plus optional display and speech settings. Because code is a
         * primitive long, it is never absent: the no-argument constructor leaves it 0, which can't
         * be told apart from an explicit code of 0.
         */
        @Deprecated
        /**
         * whether not to display
         */
        public CodeTTS setNotDisplay(boolean value) {
            // Primitive overload: the value is boxed, so a present flag is always stored. A
            // Boolean argument binds to the boxed overload instead.
            this.not_display = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        /**
         * whether not to show a float toast
         */
        public CodeTTS setNotFloatToast(boolean value) {
            // Primitive overload for the float-toast flag. Like the other primitive setters, it
            // can't store null.
            this.not_float_toast = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        /**
         * whether not to speak
         */
        public CodeTTS setNotSpeak(boolean value) {
            // Primitive overload for the speak flag; a boolean literal binds here.
            this.not_speak = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        /**
         * numerical value
         */
        public CodeTTS setValue(long value) {
            // The parameter named value shadows the field named value, which is why this.value is
            // needed. Without the this. prefix, the assignment would only overwrite the local
            // parameter.
            this.value = Optional.ofNullable(value);
            return this;
        }

        /**
         * whether not to display
         */
        public CodeTTS setNotDisplay(Boolean value) {
            // Boxed overload for the display flag: a null Boolean reaches Optional.ofNullable
            // without unboxing.
            this.not_display = Optional.ofNullable(value);
            return this;
        }

        /**
         * whether not to show a float toast
         */
        public CodeTTS setNotFloatToast(Boolean value) {
            this.not_float_toast = Optional.ofNullable(value);
            return this;
        }

        /**
         * whether not to speak
         */
        public CodeTTS setNotSpeak(Boolean value) {
            this.not_speak = Optional.ofNullable(value);
            return this;
        }

        /**
         * numerical value
         */
        public CodeTTS setValue(Long value) {
            // Boxed overload: a Long argument binds here. It also depends on this.value to reach
            // the field shadowed by the parameter.
            this.value = Optional.ofNullable(value);
            return this;
        }

        public CodeTTS() {
        }

        /**
         * Sets only the required code. Every optional field remains Optional.empty() until its
         * setter is called.
         */
        public CodeTTS(long code) {
            this.code = code;
        }

        /**
         * bubble text
         */
        public Optional<String> getBubbleText() {
            return bubble_text;
        }

        /**
         * code
         */
        @Required
        public long getCode() {
            // Returns 0 when neither the one-argument constructor nor setCode has run.
            return this.code;
        }

        /**
         * text
         */
        public Optional<String> getText() {
            return text;
        }

        /**
         * numerical value
         */
        public Optional<Long> getValue() {
            // Empty unless a setValue overload was called. A present 0 therefore means a 0 was set
            // explicitly, unlike the code field.
            return value;
        }

        /**
         * whether not to display
         */
        public Optional<Boolean> isNotDisplay() {
            return not_display;
        }

        /**
         * whether not to show a float toast
         */
        public Optional<Boolean> isNotFloatToast() {
            return not_float_toast;
        }

        /**
         * whether not to speak
         */
        public Optional<Boolean> isNotSpeak() {
            return not_speak;
        }

        /**
         * bubble text
         */
        public CodeTTS setBubbleText(String value) {
            // Bubble text is held separately from the text field. Setting one leaves the other
            // unchanged.
            this.bubble_text = Optional.ofNullable(value);
            return this;
        }

        /**
         * code
         */
        @Required
        public CodeTTS setCode(long value) {
            // Overwrites the primitive code directly. No range check is made, so negative numbers
            // are accepted.
            this.code = value;
            return this;
        }

        /**
         * text
         */
        public CodeTTS setText(String value) {
            this.text = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Instruction payload whose content is a Jackson ObjectNode, a free-form JSON object tree.
     * This class fixes no keys or structure inside it.
     */
    @NamespaceName(name = "Answer", namespace = "Agent")
    public static class Answer implements InstructionPayload {
        /**
         * answer content
         */
        @Required
        private ObjectNode answer;

        public Answer() {
        }

        public Answer(ObjectNode answer) {
            // Keeps the ObjectNode reference itself, so edits to that node after construction also
            // appear in this Answer.
            this.answer = answer;
        }

        /**
         * answer content
         */
        @Required
        public ObjectNode getAnswer() {
            return this.answer;
        }

        /**
         * answer content
         */
        @Required
        public Answer setAnswer(ObjectNode value) {
            this.answer = value;
            return this;
        }
    }

    /**
     * Context payload: a required top-level support_ddf list plus an optional list of
     * DeviceActionState entries, each with its own support_ddf. Nothing here merges or compares
     * the top-level list with the per-device lists.
     */
    @NamespaceName(name = "ActionState", namespace = "Agent")
    public static class ActionState implements ContextPayload {
        /**
         * list of bind device action state
         */
        private Optional<List<DeviceActionState>> bind_device_action_state = Optional.empty();

        /**
         * list of support ddf
         */
        @Required
        private List<Long> support_ddf;

        public ActionState() {
        }

        /**
         * Sets only the required list. bind_device_action_state stays empty until
         * setBindDeviceActionState is called.
         */
        public ActionState(List<Long> support_ddf) {
            this.support_ddf = support_ddf;
        }

        /**
         * list of bind device action state
         */
        public Optional<List<DeviceActionState>> getBindDeviceActionState() {
            // An empty Optional means no device list was set. This is distinct from a present
            // empty list, which means a list with zero devices was set.
            return bind_device_action_state;
        }

        /**
         * list of support ddf
         */
        @Required
        public List<Long> getSupportDdf() {
            return this.support_ddf;
        }

        /**
         * list of bind device action state
         */
        public ActionState setBindDeviceActionState(List<DeviceActionState> value) {
            // The whole list is wrapped as given. Adding a device later to the caller's list also
            // changes what this getter returns.
            this.bind_device_action_state = Optional.ofNullable(value);
            return this;
        }

        /**
         * list of support ddf
         */
        @Required
        public ActionState setSupportDdf(List<Long> value) {
            this.support_ddf = value;
            return this;
        }
    }

    /**
     * Event payload reporting one action's outcome: required type and out strings, plus an
     * optional integer status. Nothing in this class defines the meaning of any status number.
     */
    @NamespaceName(name = "ActionResultEvent", namespace = "Agent")
    public static class ActionResultEvent implements EventPayload {
        /**
         * Return status
         */
        private Optional<Integer> status = Optional.empty();

        /**
         * action type
         */
        @Required
        private String type;

        /**
         * Message for action execution results
         */
        @Required
        private String out;

        @Deprecated
        /**
         * Return status
         */
        public ActionResultEvent setStatus(int value) {
            // The int is autoboxed, so this overload always stores a present status, including 0.
            this.status = Optional.ofNullable(value);
            return this;
        }

        /**
         * Return status
         */
        public ActionResultEvent setStatus(Integer value) {
            // Boxed overload: an Integer variable binds here, and a null value goes to
            // Optional.ofNullable rather than being unboxed.
            this.status = Optional.ofNullable(value);
            return this;
        }

        public ActionResultEvent() {
        }

        /**
         * Sets type and out only. status stays empty until one of the setStatus overloads runs.
         */
        public ActionResultEvent(String type, String out) {
            this.type = type;
            this.out = out;
        }

        /**
         * Message for action execution results
         */
        @Required
        public String getOut() {
            return this.out;
        }

        /**
         * Return status
         */
        public Optional<Integer> getStatus() {
            // Empty when no setStatus call was made, so callers should check presence before
            // reading the number.
            return status;
        }

        /**
         * action type
         */
        @Required
        public String getType() {
            return this.type;
        }

        /**
         * Message for action execution results
         */
        @Required
        public ActionResultEvent setOut(String value) {
            this.out = value;
            return this;
        }

        /**
         * action type
         */
        @Required
        public ActionResultEvent setType(String value) {
            this.type = value;
            return this;
        }
    }

    /**
     * Instruction payload with four required lists (action strings and three CodeTTS lists) and
     * eight optional fields. Of the three Boolean flags, only silence_exe's meaning is spelled out
     * by its comment. The bussiness spelling is used as-is in the field, getter, setter and enum
     * names.
     */
    @NamespaceName(name = "Action", namespace = "Agent")
    public static class Action implements InstructionPayload {
        /**
         * Whether the action is loading
         */
        private Optional<Boolean> is_loading = Optional.empty();

        /**
         * Whether the action runs in the background
         */
        private Optional<Boolean> is_background = Optional.empty();

        /**
         * Silent execution without voice feedback
         */
        private Optional<Boolean> silence_exe = Optional.empty();

        /**
         * business type
         */
        private Optional<BussinessType> bussiness_type = Optional.empty();

        /**
         * device id
         */
        private Optional<String> device_id = Optional.empty();

        /**
         * action type
         */
        private Optional<AgentActionType> action_type = Optional.empty();

        /**
         * Action status info
         */
        private Optional<List<CodeTTS>> action_status_info = Optional.empty();

        /**
         * action execute result tts
         */
        private Optional<List<CodeTTS>> action_execute_result_tts = Optional.empty();

        /**
         * List of actions
         */
        @Required
        private List<String> action;

        /**
         * status tts
         */
        @Required
        private List<CodeTTS> status_tts;

        /**
         * action status tts
         */
        @Required
        private List<CodeTTS> action_status_tts;

        /**
         * extra business tts
         */
        @Required
        private List<CodeTTS> extra_bussiness_tts;

        /**
         * Leaves all four required lists null, so getAction and the three required TTS getters
         * return null, not empty lists, until they are set.
         */
        public Action() {
        }

        @Deprecated
        /**
         * Whether the action runs in the background
         */
        public Action setIsBackground(boolean value) {
            // Primitive overload: boxing ensures a present flag. A Boolean variable binds to
            // setIsBackground(Boolean) instead.
            this.is_background = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        /**
         * Whether the action is loading
         */
        public Action setIsLoading(boolean value) {
            // Primitive overload for the loading flag; a boolean literal binds here.
            this.is_loading = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        /**
         * Silent execution without voice feedback
         */
        public Action setSilenceExe(boolean value) {
            // Primitive overload for the silent-execution flag. It can't store null because the
            // value is boxed from a primitive.
            this.silence_exe = Optional.ofNullable(value);
            return this;
        }

        /**
         * Whether the action runs in the background
         */
        public Action setIsBackground(Boolean value) {
            // Boxed overload: a null Boolean reaches Optional.ofNullable here without unboxing.
            this.is_background = Optional.ofNullable(value);
            return this;
        }

        /**
         * Whether the action is loading
         */
        public Action setIsLoading(Boolean value) {
            this.is_loading = Optional.ofNullable(value);
            return this;
        }

        /**
         * Silent execution without voice feedback
         */
        public Action setSilenceExe(Boolean value) {
            this.silence_exe = Optional.ofNullable(value);
            return this;
        }

        /**
         * Parameter order matters: three of the four parameters are List<CodeTTS>, so swapping
         * status_tts, action_status_tts and extra_bussiness_tts still compiles, while the lists
         * land in the wrong fields.
         */
        public Action(List<String> action, List<CodeTTS> status_tts, List<CodeTTS> action_status_tts,
                List<CodeTTS> extra_bussiness_tts) {
            this.action = action;
            this.status_tts = status_tts;
            this.action_status_tts = action_status_tts;
            this.extra_bussiness_tts = extra_bussiness_tts;
        }

        /**
         * List of actions
         */
        @Required
        public List<String> getAction() {
            return this.action;
        }

        /**
         * action execute result tts
         */
        public Optional<List<CodeTTS>> getActionExecuteResultTts() {
            // This result-TTS list is optional, unlike action_status_tts. Callers get an Optional
            // here but a plain, possibly null list from getActionStatusTts.
            return action_execute_result_tts;
        }

        /**
         * Action status info
         */
        public Optional<List<CodeTTS>> getActionStatusInfo() {
            return action_status_info;
        }

        /**
         * action status tts
         */
        @Required
        public List<CodeTTS> getActionStatusTts() {
            return this.action_status_tts;
        }

        /**
         * action type
         */
        public Optional<AgentActionType> getActionType() {
            // An empty Optional is distinct from a present AgentActionType.UNKNOWN; only the
            // latter can come from a Jackson enum fallback.
            return action_type;
        }

        /**
         * business type
         */
        public Optional<BussinessType> getBussinessType() {
            return bussiness_type;
        }

        /**
         * device id
         */
        public Optional<String> getDeviceId() {
            return device_id;
        }

        /**
         * extra business tts
         */
        @Required
        public List<CodeTTS> getExtraBussinessTts() {
            return this.extra_bussiness_tts;
        }

        /**
         * status tts
         */
        @Required
        public List<CodeTTS> getStatusTts() {
            return this.status_tts;
        }

        /**
         * Whether the action runs in the background
         */
        public Optional<Boolean> isBackground() {
            // The getter names drop the "Is" that the setters keep: setIsBackground pairs with
            // isBackground, and setIsLoading pairs with isLoading.
            return is_background;
        }

        /**
         * Whether the action is loading
         */
        public Optional<Boolean> isLoading() {
            return is_loading;
        }

        /**
         * Silent execution without voice feedback
         */
        public Optional<Boolean> isSilenceExe() {
            return silence_exe;
        }

        /**
         * List of actions
         */
        @Required
        public Action setAction(List<String> value) {
            this.action = value;
            return this;
        }

        /**
         * action execute result tts
         */
        public Action setActionExecuteResultTts(List<CodeTTS> value) {
            // Wraps the list as given. Passing an empty list stores a present Optional holding
            // zero entries, not an empty Optional.
            this.action_execute_result_tts = Optional.ofNullable(value);
            return this;
        }

        /**
         * Action status info
         */
        public Action setActionStatusInfo(List<CodeTTS> value) {
            this.action_status_info = Optional.ofNullable(value);
            return this;
        }

        /**
         * action status tts
         */
        @Required
        public Action setActionStatusTts(List<CodeTTS> value) {
            this.action_status_tts = value;
            return this;
        }

        /**
         * action type
         */
        public Action setActionType(AgentActionType value) {
            // Replaces the previous action type. Passing null goes through Optional.ofNullable
            // instead of being assigned directly.
            this.action_type = Optional.ofNullable(value);
            return this;
        }

        /**
         * business type
         */
        public Action setBussinessType(BussinessType value) {
            // Stores the business type in the Optional field. Passing BussinessType.UNKNOWN stores
            // it as a present value.
            this.bussiness_type = Optional.ofNullable(value);
            return this;
        }

        /**
         * device id
         */
        public Action setDeviceId(String value) {
            this.device_id = Optional.ofNullable(value);
            return this;
        }

        /**
         * extra business tts
         */
        @Required
        public Action setExtraBussinessTts(List<CodeTTS> value) {
            // Direct assignment with no wrapping. The list reference is shared with the caller.
            this.extra_bussiness_tts = value;
            return this;
        }

        /**
         * status tts
         */
        @Required
        public Action setStatusTts(List<CodeTTS> value) {
            this.status_tts = value;
            return this;
        }
    }

    /**
     * Forwarding target
     */
    public enum TargetDef {
        /**
         * unknown
         */
        @JsonEnumDefaultValue UNKNOWN(-1),
        /**
         * tv
         */
        TV(0),
        /**
         * remote controller
         */
        REMOTE_CONTROLLER(1);

        private int id;

        /**
         * Enum constructors are implicitly private, so the ids are fixed by the constant
         * declarations above and can't be supplied elsewhere.
         */
        TargetDef(int id) {
            this.id = id;
        }

        /**
         * getId is the only way to read the number. Nothing in this enum maps an int back to its
         * constant.
         */
        public int getId() {
            return this.id;
        }
    }

    /**
     * How the agent should handle function execution results
     */
    public enum ExecutionMode {
        /**
         * unknown
         */
        @JsonEnumDefaultValue UNKNOWN(-1),
        /**
         * asynchronous mode
         */
        ASYNC(0),
        /**
         * synchronous mode
         */
        SYNC(1);

        /**
         * ExecutionMode ids run UNKNOWN -1, ASYNC 0, SYNC 1. UNKNOWN is the Jackson fallback
         * constant, in the same way as in TargetDef.
         */
        private int id;

        ExecutionMode(int id) {
            this.id = id;
        }

        /**
         * Returns the fixed id; for example, ExecutionMode.SYNC.getId() yields 1.
         */
        public int getId() {
            return this.id;
        }
    }

    /**
     * business type
     */
    public enum BussinessType {
        /**
         * unknown
         */
        @JsonEnumDefaultValue UNKNOWN(-1),
        /**
         * media editor photo
         */
        MEDIAEDITOR_PHOTO(0),
        /**
         * collect
         */
        COLLECT(1);

        /**
         * BussinessType ids run UNKNOWN -1, MEDIAEDITOR_PHOTO 0, COLLECT 1, with UNKNOWN as the
         * Jackson default for unrecognized names.
         */
        private int id;

        BussinessType(int id) {
            this.id = id;
        }

        /**
         * Returns the declared number, e.g. 1 for COLLECT. No reverse lookup from an id to a
         * constant exists here.
         */
        public int getId() {
            return this.id;
        }
    }

    /**
     * action type
     */
    public enum AgentActionType {
        /**
         * unknown
         */
        @JsonEnumDefaultValue UNKNOWN(-1),
        /**
         * normal
         */
        NORMAL(0),
        /**
         * auto_task
         */
        AUTO_TASK(1);

        private int id;

        AgentActionType(int id) {
            this.id = id;
        }

        /**
         * Returns the id fixed at declaration, e.g. 0 for NORMAL.
         */
        public int getId() {
            return this.id;
        }
    }
}
