/*
 * Finds the contiguous run of windowSize values with the largest sum, returning its inclusive
 * bounds and sum.
 */
package com.volcengine.ck.highlight.utils

object SlideWindowSearcher {
    fun findMaxWindow(nums: List<Float>, windowSize: Int): SlideWindowResult {
        var sum = 0f
        var maxSum = -Float.MAX_VALUE
        var index = 0
        nums.forEachIndexed { i, _ ->
            var num = nums[i]
            // The sum covers the window ending at i - 1 and is checked before sliding, so the
            // earliest maximum wins. For [1,3,2] with size 2, the result is 1–2 with sum 5.
            if (i >= windowSize) {
                if (sum > maxSum) {
                    maxSum = sum
                    index = i - 1
                }
                num -= nums[i - windowSize]
            }
            sum += num
        }
        if (sum > maxSum) {
            maxSum = sum
            index = nums.size - 1
        }
        return SlideWindowResult(index - windowSize + 1, index, maxSum)
    }
}
