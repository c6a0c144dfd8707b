/*
 * Nested data types that carry the state of one dialog turn. DialogState is the root: it holds the
 * user query plus optional parts such as a QueryIntention, counters of unexpected input, lists of
 * SystemAction, a TaskState with its Task and LiveState entries, a snapshot of the previous
 * request and an ErrorType. SlotState and SlotValue describe slots inside these parts, and the
 * DialogAct and ErrorType enums tag acts and failures with fixed integer ids. Every optional field
 * starts as Optional.empty(), and each setter of such a field wraps its argument with
 * Optional.ofNullable and returns this, so calls can be chained when building an instance.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.code;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;

/**
 * Has no state of its own; it only groups the nested types so they are referred to as
 * dialog.DialogState, dialog.Task and so on.
 */
public class dialog {
  /**
   * Per-intent summary of slot states and completion, held by DialogState in its deprecated
   * belief_state field.
   */
  public static class BeliefState {
    @Required
    private String intent;
    private Optional<List<SlotState>> slot_states = Optional.empty();
    private Optional<Boolean> complete = Optional.empty();

    public BeliefState() {}

    /**
     * Sets only the required intent; the no-argument form leaves intent null until setIntent is
     * called.
     */
    public BeliefState(String intent) {
      this.intent = intent;
    }

    @Required
    public String getIntent() {
      return intent;
    }

    @Required
    public BeliefState setIntent(String intent) {
      this.intent = intent;
      return this;
    }

    public Optional<List<SlotState>> getSlotStates() {
      return slot_states;
    }

    public BeliefState setSlotStates(List<SlotState> slotStates) {
      slot_states = Optional.ofNullable(slotStates);
      return this;
    }

    public Optional<Boolean> isComplete() {
      return complete;
    }

    /**
     * Takes a primitive, so the autoboxed value passed to ofNullable is never null; once this is
     * called, complete holds a value and no setter can turn it back to empty.
     */
    public BeliefState setComplete(boolean complete) {
      this.complete = Optional.ofNullable(complete);
      return this;
    }
  }

  /**
   * Root of a turn's state: query is the one required field, and the constructor with a query
   * argument is the only way to set it at creation.
   */
  public static class DialogState {
    @Required
    private String query;
    private Optional<QueryIntention> query_intention = Optional.empty();
    @Deprecated
    private Optional<BeliefState> belief_state = Optional.empty();
    private Optional<UnexpectedTimes> unexpected_times = Optional.empty();
    @Deprecated
    private Optional<Integer> ask_times = Optional.empty();
    private Optional<List<SystemAction>> system_actions = Optional.empty();
    private Optional<String> response = Optional.empty();
    private Optional<TaskState> task_state = Optional.empty();
    /**
     * Stored as a raw Jackson ObjectNode, so this class places no constraint on its keys or shape.
     */
    private Optional<ObjectNode> ast_status = Optional.empty();
    /**
     * The field and the setCode parameter share the name code with the imported class code; in
     * type positions Java still resolves code.SemanticCode to the nested type, and this.code in
     * setCode selects the field.
     */
    private Optional<code.SemanticCode> code = Optional.empty();
    private Optional<MultiPhaseInfoSnapshot> multi_phase_info_snapshot = Optional.empty();
    private Optional<ErrorType> error_type = Optional.empty();
    private Optional<String> slow_system_tag = Optional.empty();

    public DialogState() {}

    public DialogState(String query) {
      this.query = query;
    }

    @Required
    public String getQuery() {
      return query;
    }

    @Required
    public DialogState setQuery(String query) {
      this.query = query;
      return this;
    }

    public Optional<QueryIntention> getQueryIntention() {
      return query_intention;
    }

    public DialogState setQueryIntention(QueryIntention queryIntention) {
      query_intention = Optional.ofNullable(queryIntention);
      return this;
    }

    @Deprecated
    public Optional<BeliefState> getBeliefState() {
      return belief_state;
    }

    @Deprecated
    public DialogState setBeliefState(BeliefState beliefState) {
      belief_state = Optional.ofNullable(beliefState);
      return this;
    }

    public Optional<UnexpectedTimes> getUnexpectedTimes() {
      return unexpected_times;
    }

    public DialogState setUnexpectedTimes(UnexpectedTimes unexpectedTimes) {
      unexpected_times = Optional.ofNullable(unexpectedTimes);
      return this;
    }

    @Deprecated
    public Optional<Integer> getAskTimes() {
      return ask_times;
    }

    /**
     * Same primitive-argument rule as setComplete: after one call, ask_times can no longer be
     * empty.
     */
    @Deprecated
    public DialogState setAskTimes(int askTimes) {
      ask_times = Optional.ofNullable(askTimes);
      return this;
    }

    public Optional<List<SystemAction>> getSystemActions() {
      return system_actions;
    }

    public DialogState setSystemActions(List<SystemAction> systemActions) {
      system_actions = Optional.ofNullable(systemActions);
      return this;
    }

    public Optional<String> getResponse() {
      return response;
    }

    public DialogState setResponse(String response) {
      this.response = Optional.ofNullable(response);
      return this;
    }

    public Optional<TaskState> getTaskState() {
      return task_state;
    }

    public DialogState setTaskState(TaskState taskState) {
      task_state = Optional.ofNullable(taskState);
      return this;
    }

    public Optional<ObjectNode> getAstStatus() {
      return ast_status;
    }

    public DialogState setAstStatus(ObjectNode astStatus) {
      ast_status = Optional.ofNullable(astStatus);
      return this;
    }

    public Optional<code.SemanticCode> getCode() {
      return code;
    }

    public DialogState setCode(code.SemanticCode code) {
      this.code = Optional.ofNullable(code);
      return this;
    }

    public Optional<MultiPhaseInfoSnapshot> getMultiPhaseInfoSnapshot() {
      return multi_phase_info_snapshot;
    }

    /**
     * Attaches the snapshot of the previous request's id and query; the snapshot is stored as
     * given.
     */
    public DialogState setMultiPhaseInfoSnapshot(
        MultiPhaseInfoSnapshot multiPhaseInfoSnapshot) {
      multi_phase_info_snapshot = Optional.ofNullable(multiPhaseInfoSnapshot);
      return this;
    }

    public Optional<ErrorType> getErrorType() {
      return error_type;
    }

    public DialogState setErrorType(ErrorType errorType) {
      error_type = Optional.ofNullable(errorType);
      return this;
    }

    public Optional<String> getSlowSystemTag() {
      return slow_system_tag;
    }

    public DialogState setSlowSystemTag(String slowSystemTag) {
      this.slow_system_tag = Optional.ofNullable(slowSystemTag);
      return this;
    }
  }

  /**
   * Failure category of a turn, with a stable integer id separate from the enum's position.
   */
  public enum ErrorType {
    /**
     * Marks UNKNOWN as the value Jackson falls back to for an unrecognised name, when the mapper
     * has its read-unknown-enum-as-default feature enabled.
     */
    @JsonEnumDefaultValue UNKNOWN(-1),
    OUT_OF_DOMAIN(0),
    IRRELEVANT(1),
    EMPTY_QUERY(2),
    ;

    /**
     * Differs from ordinal(): UNKNOWN has ordinal 0 but id -1, so for these constants id equals
     * ordinal minus one, e.g. EMPTY_QUERY has ordinal 3 and id 2. Code that stores or compares
     * numbers should use getId, since reordering the constants changes ordinals but not ids.
     */
    private int id;
    ErrorType(int id) {
      this.id = id;
    }

    public int getId() {
      return this.id;
    }
  }

  /**
   * Previous request's id and query; neither is required, and both stay empty until their setters
   * run.
   */
  public static class MultiPhaseInfoSnapshot {
    private Optional<String> last_request_id = Optional.empty();
    private Optional<String> last_query = Optional.empty();

    public MultiPhaseInfoSnapshot() {}

    public Optional<String> getLastRequestId() {
      return last_request_id;
    }

    public MultiPhaseInfoSnapshot setLastRequestId(String lastRequestId) {
      last_request_id = Optional.ofNullable(lastRequestId);
      return this;
    }

    public Optional<String> getLastQuery() {
      return last_query;
    }

    public MultiPhaseInfoSnapshot setLastQuery(String lastQuery) {
      last_query = Optional.ofNullable(lastQuery);
      return this;
    }
  }

  /**
   * Groups the task list, a flag telling whether tasks were affected, and the live state of the
   * conversation.
   */
  public static class TaskState {
    private Optional<List<Task>> tasks = Optional.empty();
    private Optional<Boolean> is_task_affected = Optional.empty();
    private Optional<LiveState> live_state = Optional.empty();

    public TaskState() {
    }

    public Optional<List<Task>> getTasks() {
      return tasks;
    }

    public TaskState setTasks(List<Task> tasks) {
      this.tasks = Optional.ofNullable(tasks);
      return this;
    }

    public Optional<Boolean> isTaskAffected() {
      return is_task_affected;
    }

    /**
     * Primitive argument again, so the flag is never reset to empty through this setter.
     */
    public TaskState setIsTaskAffected(boolean isTaskAffected) {
      this.is_task_affected = Optional.ofNullable(isTaskAffected);
      return this;
    }

    public Optional<LiveState> getLiveState() {
      return live_state;
    }

    public TaskState setLiveState(LiveState liveState) {
      live_state = Optional.ofNullable(liveState);
      return this;
    }
  }

  /**
   * Current slot states together with candidate intent names as plain strings and the dialog acts
   * in play.
   */
  public static class LiveState {
    private Optional<List<SlotState>> slot_states = Optional.empty();
    private Optional<List<String>> intent_values = Optional.empty();
    private Optional<List<DialogAct>> dialog_acts = Optional.empty();

    public LiveState() {}

    public Optional<List<SlotState>> getSlotStates() {
      return slot_states;
    }

    public LiveState setSlotStates(List<SlotState> slotStates) {
      slot_states = Optional.ofNullable(slotStates);
      return this;
    }

    public Optional<List<String>> getIntentValues() {
      return intent_values;
    }

    public LiveState setIntentValues(List<String> intentValues) {
      intent_values = Optional.ofNullable(intentValues);
      return this;
    }

    public Optional<List<DialogAct>> getDialogActs() {
      return dialog_acts;
    }

    public LiveState setDialogActs(List<DialogAct> dialogActs) {
      dialog_acts = Optional.ofNullable(dialogActs);
      return this;
    }
  }

  /**
   * One task in TaskState: name is required, while id, slot states and the separate complete and
   * finish flags are optional.
   */
  public static class Task {
    @Required
    private String name;
    private Optional<String> id = Optional.empty();
    private Optional<List<SlotState>> slot_states = Optional.empty();
    private Optional<Boolean> complete = Optional.empty();
    private Optional<Boolean> finish = Optional.empty();

    public Task() {
    }

    public Task(String name) {
      this.name = name;
    }

    @Required
    public String getName() {
      return name;
    }

    @Required
    public Task setName(String name) {
      this.name = name;
      return this;
    }

    public Optional<String> getId() {
      return id;
    }

    public Task setId(String id) {
      this.id = Optional.ofNullable(id);
      return this;
    }

    public Optional<List<SlotState>> getSlotStates() {
      return slot_states;
    }

    public Task setSlotStates(List<SlotState> slotStates) {
      slot_states = Optional.ofNullable(slotStates);
      return this;
    }

    public Optional<Boolean> isComplete() {
      return complete;
    }

    /**
     * Both this setter and setFinish take primitives, so each flag, once set, stays present with a
     * Boolean value.
     */
    public Task setComplete(boolean complete) {
      this.complete = Optional.ofNullable(complete);
      return this;
    }

    public Optional<Boolean> isFinish() {
      return finish;
    }

    public Task setFinish(boolean finish) {
      this.finish = Optional.ofNullable(finish);
      return this;
    }
  }

  /**
   * Classifier result for the query: the constructor sets all five required fields, while the
   * no-argument form leaves domain, intent and act null, score 0.0f and is_multi_turn false.
   */
  public static class QueryIntention {
    @Required
    private String domain;
    @Required
    private String intent;
    @Required
    private DialogAct act;
    /**
     * Primitive float with no range check here, so any value, including negative numbers or NaN,
     * is accepted.
     */
    @Required
    private float score;
    @Required
    private boolean is_multi_turn;
    private Optional<List<SlotValue>> slot_values = Optional.empty();
    private Optional<DialogStatus> dialog_status = Optional.empty();

    public QueryIntention() {}

    public QueryIntention(String domain, String intent, DialogAct act, float score,
                          boolean isMultiTurn) {
      this.domain = domain;
      this.intent = intent;
      this.act = act;
      this.score = score;
      this.is_multi_turn = isMultiTurn;
    }

    @Required
    public String getDomain() {
      return domain;
    }

    @Required
    public QueryIntention setDomain(String domain) {
      this.domain = domain;
      return this;
    }

    @Required
    public String getIntent() {
      return intent;
    }

    @Required
    public QueryIntention setIntent(String intent) {
      this.intent = intent;
      return this;
    }

    @Required
    public DialogAct getAct() {
      return act;
    }

    @Required
    public QueryIntention setAct(DialogAct act) {
      this.act = act;
      return this;
    }

    @Required
    public float getScore() {
      return score;
    }

    @Required
    public QueryIntention setScore(float score) {
      this.score = score;
      return this;
    }

    @Required
    public boolean isMultiTurn() {
      return is_multi_turn;
    }

    /**
     * Named setIsMultiTurn while the getter is isMultiTurn; both read and write the same
     * is_multi_turn field.
     */
    @Required
    public QueryIntention setIsMultiTurn(boolean multiTurn) {
      is_multi_turn = multiTurn;
      return this;
    }

    public Optional<List<SlotValue>> getSlotValues() {
      return slot_values;
    }

    public QueryIntention setSlotValues(List<SlotValue> slotValues) {
      slot_values = Optional.ofNullable(slotValues);
      return this;
    }

    public Optional<DialogStatus> getDialogStatus() {
      return dialog_status;
    }

    public QueryIntention setDialogStatus(DialogStatus dialogStatus) {
      dialog_status = Optional.ofNullable(dialogStatus);
      return this;
    }
  }

  /**
   * Four counters of unexpected user input; the no-argument constructor leaves each at 0 because
   * they are primitive ints.
   */
  public static class UnexpectedTimes {
    @Required
    private int same_ask;
    @Required
    private int empty;
    @Required
    private int nonsense;
    @Required
    private int out_of_domain;

    public UnexpectedTimes() {}

    public UnexpectedTimes(int sameAsk, int empty, int nonsense, int outOfDomain) {
      this.same_ask = sameAsk;
      this.empty = empty;
      this.nonsense = nonsense;
      this.out_of_domain = outOfDomain;
    }

    @Required
    public int getSameAsk() {
      return same_ask;
    }

    /**
     * Only replaces the count: nothing here increments it, so a caller counting another repeat
     * writes setSameAsk(getSameAsk() + 1), turning 2 into 3. No check rejects negative values.
     */
    @Required
    public UnexpectedTimes setSameAsk(int sameAsk) {
      same_ask = sameAsk;
      return this;
    }

    @Required
    public int getEmpty() {
      return empty;
    }

    @Required
    public UnexpectedTimes setEmpty(int empty) {
      this.empty = empty;
      return this;
    }

    @Required
    public int getNonsense() {
      return nonsense;
    }

    @Required
    public UnexpectedTimes setNonsense(int nonsense) {
      this.nonsense = nonsense;
      return this;
    }

    @Required
    public int getOutOfDomain() {
      return out_of_domain;
    }

    @Required
    public UnexpectedTimes setOutOfDomain(int outOfDomain) {
      out_of_domain = outOfDomain;
      return this;
    }
  }

  /**
   * One action the system takes in a turn: act is required, and the optional parts carry an API
   * call with its code and JSON result, an intent to confirm, slot names to request and slot
   * values to report.
   */
  public static class SystemAction {
    @Required
    private DialogAct act;
    private Optional<String> api_call = Optional.empty();
    private Optional<String> api_code = Optional.empty();
    private Optional<ObjectNode> api_result = Optional.empty();
    private Optional<String> confirm_intent = Optional.empty();
    /**
     * Holds only slot names, unlike slot_values, which pairs each slot with its value.
     */
    private Optional<List<String>> request_slots = Optional.empty();
    private Optional<List<SlotValue>> slot_values = Optional.empty();

    public SystemAction() {}

    public SystemAction(DialogAct act) {
      this.act = act;
    }

    @Required
    public DialogAct getAct() {
      return act;
    }

    @Required
    public SystemAction setAct(DialogAct act) {
      this.act = act;
      return this;
    }

    public Optional<String> getApiCall() {
      return api_call;
    }

    public SystemAction setApiCall(String apiCall) {
      api_call = Optional.ofNullable(apiCall);
      return this;
    }

    public Optional<String> getApiCode() {
      return api_code;
    }

    public SystemAction setApiCode(String apiCode) {
      api_code = Optional.ofNullable(apiCode);
      return this;
    }

    public Optional<ObjectNode> getApiResult() {
      return api_result;
    }

    public SystemAction setApiResult(ObjectNode apiResult) {
      api_result = Optional.ofNullable(apiResult);
      return this;
    }

    public Optional<String> getConfirmIntent() {
      return confirm_intent;
    }

    public SystemAction setConfirmIntent(String confirmIntent) {
      confirm_intent = Optional.ofNullable(confirmIntent);
      return this;
    }

    public Optional<List<String>> getRequestSlots() {
      return request_slots;
    }

    public SystemAction setRequestSlots(List<String> requestSlots) {
      request_slots = Optional.ofNullable(requestSlots);
      return this;
    }

    public Optional<List<SlotValue>> getSlotValues() {
      return slot_values;
    }

    public SystemAction setSlotValues(List<SlotValue> slotValues) {
      slot_values = Optional.ofNullable(slotValues);
      return this;
    }
  }

  /**
   * Tracks one slot: its name, its deprecated but still required type, and whether the slot must
   * be filled. The three-argument constructor sets exactly those fields.
   */
  public static class SlotState {
    @Required
    private String slot;
    @Required
    @Deprecated
    private String slot_type;
    @Required
    private boolean required;
    @Deprecated
    private Optional<List<String>> values = Optional.empty();
    /**
     * Set through a primitive int, so once written it cannot be cleared back to empty.
     */
    private Optional<Integer> live_times = Optional.empty();
    /**
     * A JsonNode, so any JSON shape fits, whereas the deprecated values field only holds a list of
     * strings.
     */
    private Optional<JsonNode> value = Optional.empty();

    public SlotState() {}

    public SlotState(String slot, String slotType, boolean required) {
      this.slot = slot;
      this.slot_type = slotType;
      this.required = required;
    }

    @Required
    public String getSlot() {
      return slot;
    }

    @Required
    public SlotState setSlot(String slot) {
      this.slot = slot;
      return this;
    }

    @Required
    @Deprecated
    public String getSlotType() {
      return slot_type;
    }

    @Required
    @Deprecated
    public SlotState setSlotType(String slotType) {
      slot_type = slotType;
      return this;
    }

    @Required
    public boolean isRequired() {
      return required;
    }

    @Required
    public SlotState setRequired(boolean required) {
      this.required = required;
      return this;
    }

    @Deprecated
    public Optional<List<String>> getValues() {
      return values;
    }

    @Deprecated
    public SlotState setValues(List<String> values) {
      this.values = Optional.ofNullable(values);
      return this;
    }

    public Optional<Integer> getLiveTimes() {
      return live_times;
    }

    public SlotState setLiveTimes(int liveTimes) {
      this.live_times = Optional.ofNullable(liveTimes);
      return this;
    }

    public Optional<JsonNode> getValue() {
      return value;
    }

    public SlotState setValue(JsonNode value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }

  /**
   * Pairs a slot name with its raw text value; norm_value optionally carries a second form of that
   * value.
   */
  public static class SlotValue {
    @Required
    private String slot;
    @Required
    private String value;
    private Optional<String> norm_value = Optional.empty();

    public SlotValue() {}

    public SlotValue(String slot, String value) {
      this.slot = slot;
      this.value = value;
    }

    @Required
    public String getSlot() {
      return slot;
    }

    @Required
    public SlotValue setSlot(String slot) {
      this.slot = slot;
      return this;
    }

    @Required
    public String getValue() {
      return value;
    }

    @Required
    public SlotValue setValue(String value) {
      this.value = value;
      return this;
    }

    public Optional<String> getNormValue() {
      return norm_value;
    }

    public SlotValue setNormValue(String normValue) {
      norm_value = Optional.ofNullable(normValue);
      return this;
    }
  }

  /**
   * Dialog act that tags intentions and system actions. Each constant carries an id equal to its
   * ordinal minus one, from UNKNOWN at -1 to REQUEST_ACTION at 14, e.g. CONFIRM has ordinal 4 and
   * id 3.
   */
  public enum DialogAct {
    /**
     * UNKNOWN is the Jackson fallback for unrecognised names, under the same mapper-feature
     * condition as in ErrorType.
     */
    @JsonEnumDefaultValue UNKNOWN(-1),
    INFORM(0),
    REQUEST(1),
    SELECT(2),
    CONFIRM(3),
    AFFIRM(4),
    DENY(5),
    NEGATE(6),
    INVOKE(7),
    API_SUCCESS(8),
    CANCEL(9),
    CLOSE(10),
    EXIT(11),
    OFFER_INTENT(12),
    BACK(13),
    REQUEST_ACTION(14),
    ;

    private int id;
    DialogAct(int id) {
      this.id = id;
    }

    public int getId() {
      return this.id;
    }
  }
}
