/*
 * Sends one Aivs instruction to the device as a single-element instruction list under packed id 0,
 * expecting no response. getAivs matches the sealed Instruction2 value to fill exactly one payload
 * field of the AivsInstruction, or none for NoneInstruction. It then always stamps the resultType
 * fixed by that subclass. A new Instruction2 subclass needs its own resultType and a matching
 * branch in the when, or it would be sent with only its resultType.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.AivsProtos

@Keep
data class SyncInstructionList(
    val instructionDate: Instruction2,
) : AivsCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 0
    override fun getAivs(): AivsProtos.Aivs = AivsProtos.Aivs().also { aivs ->
            aivs.instructionList = AivsProtos.AivsInstruction.List().also { instructionList ->
                instructionList.list = arrayOf(
                    AivsProtos.AivsInstruction().also { instruction ->
                        when (val inscrtuction = instructionDate) {
                            // Only the result type is sent for this one
                            Instruction2.NoneInstruction -> {}
                            is Instruction2.SetPropertyInstruction -> {
                                instruction.systemSetproperty = AivsProtos.SystemSetProperty().also {
                                    it.name = inscrtuction.name
                                    it.value = inscrtuction.value
                                }
                            }

                            is Instruction2.WearableActionInstruction -> {
                                instruction.wearableControllerAction = AivsProtos.WearableController.Action().also {
                                    it.name = inscrtuction.name
                                    it.setPayload(inscrtuction.payload)
                                }
                            }

                            is Instruction2.WearableExecuteInstruction -> {
                                instruction.wearableControllerExecute = AivsProtos.WearableController.Execute().also {
                                    it.directive = inscrtuction.directive
                                }
                            }
                        }
                        // This is set outside the when so that every branch carries it, including
                        // NoneInstruction. For a SetPropertyInstruction the value is 269.
                        instruction.resultType = instructionDate.resultType
                    },
                )
            }
        }

    /**
     * resultType is fixed per subclass and is the only value a NoneInstruction sends: 3 for none,
     * 269 for set-property, 294 for wearable action and 288 for wearable execute.
     */
    sealed class Instruction2(
        val resultType: Int,
    ) {
        object NoneInstruction : Instruction2(
            resultType = 3,
        )

        data class SetPropertyInstruction(
            val name: String,
            val value: String,
        ) : Instruction2(
            resultType = 269,
        ) {
            /**
             * Prints the case under the name of the protobuf message it fills rather than under
             * the data class name.
             */
            override fun toString(): String {
                return "SystemSetproperty(name=$name, value=$value)"
            }
        }

        data class WearableActionInstruction(
            val name: String,
            val payload: String,
        ) : Instruction2(
            resultType = 294,
        ) {
            override fun toString(): String {
                return "WearableControllerAction(name=$name, payload=$payload)"
            }
        }

        data class WearableExecuteInstruction(
            val directive: String,
        ) : Instruction2(
            resultType = 288,
        ) {
            override fun toString(): String {
                return "WearableControllerExecute(directive=$directive)"
            }
        }
    }
}
