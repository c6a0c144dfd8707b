/*
 * A node that runs a chain of other nodes. internalRun calls prep, then orchestrate, then post,
 * which returns the chain's result unchanged. orchestrate starts at startNode and gives each node
 * the merged params and the shared map. It then follows getNextNode with that node's result until
 * the chain ends, runs the optional endNode once, and returns the last result.
 */
package com.pelrilia.glasses.services.route.base;

import com.pelrilia.glasses.services.route.utils.SRLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Flow extends BaseNode<Void, String> {

    private final String TAG = "Flow";
    protected BaseNode<?, ?> startNode;
    protected BaseNode<?, ?> endNode = null;

    public Flow() {
        this.startNode = null;
    }

    @Override
    public String post(Map<String, Object> params, Void prepResult, String execResult) {
        return execResult;
    }

    /**
     * Passing null throws NullPointerException through start.
     */
    public Flow(BaseNode<?, ?> start) {
        start(start);
    }

    public Flow(BaseNode<?, ?> start, BaseNode<?, ?> end) {
        start(start);
        endNode = end;
    }


    @Override
    public final String exec(Void prepResult) {
        // A flow does its work through internalRun, so calling exec directly always throws.
        throw new UnsupportedOperationException("Flow.exec() is internal and should not be called directly.");
    }

    @Override
    public String internalRun(Map<String, Object> shared) {
        Void p = prep(shared);
        // Passing null means only the flow's own params reach the nodes.
        String e = orchestrate(shared, null);
        return post(shared, p, e);
    }

    @Override
    public boolean isLogRunData() {
        return false;
    }

    protected String orchestrate(Map<String, Object> shared, Map<String, Object> params) {
        BaseNode<?, ?> current = startNode;
        String lastActionResult = null;
        if (startNode == null) {
            SRLog.i("Flow", "Flow started with no start node.");
            return lastActionResult;
        }
        // Copying this.params lets per-call params override entries without changing the flow's
        // own map. The same merged map is set on every node.
        Map<String, Object> combinedParams = new HashMap<>(this.params);
        if (params != null) {
            combinedParams.putAll(params);
        }
        boolean finalNodeExecuted = false;
        while (current != null) {
            current.setParams(combinedParams);
            // Every node gets the same shared map, so nodes pass data to each other through it.
            lastActionResult = current.internalRun(shared);

            // The result string selects the successor. Example: if A returns "ok" and A maps "ok"
            // to B, B runs next. If B's result maps to nothing, endNode runs.
            BaseNode<?, ?> nextNode = current.getNextNode(lastActionResult);
            current = nextNode;
            // the end node runs once after the chain finishes
            if (current == null && endNode != null && !finalNodeExecuted) {
                current = endNode;
                finalNodeExecuted = true;
            }
        }
        // When an end node is set, this is the result of the end node or of the nodes after it.
        return lastActionResult;
    }

    public <SN_P, SN_E> BaseNode<SN_P, SN_E> start(BaseNode<SN_P, SN_E> start) {
        // A null start throws NullPointerException. The node is returned with its type so the
        // caller can wire its successors.
        Objects.requireNonNull(start, "Start node cannot be null");
        this.startNode = start;
        return start;
    }
}
