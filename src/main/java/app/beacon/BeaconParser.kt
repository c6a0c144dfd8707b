/*
 * Decodes beacon advertisement items into AdvPacket objects, and separately pulls a local name out
 * of a raw scan record. parseFirstPacket walks the items of a BeaconData in order and hands each
 * one to parseItem. parseItem accepts an item only when its type is BEACON_TYPE and its first two
 * little-endian bytes equal SERVICE_ID. It then lets parsePacket read the rest of the item field
 * by field through a single ByteReader, so which fields are read depends on flags read earlier.
 * readLocalName walks the scan record's length-type-data structures itself with its own
 * ByteBuffer.
 */
package app.beacon

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.avpacket.AdvPacket
import timber.log.Timber
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

object BeaconParser {
    var cachedType = -1
    const val BEACON_TYPE = 22
    const val SERVICE_ID = 0xFE95

    /**
     * The field order is fixed: two frame-control bytes, the product ID, the frame counter, then
     * optional blocks gated by those flags. Reads placed before the try below are not caught here.
     * If the item runs out of bytes there, the exception reaches parseItem, which then returns
     * null.
     */
    private fun parsePacket(reader: ByteReader): AdvPacket {
        val packet = AdvPacket()

        val frameControl = AdvPacket.FrameControl()
        // In the first byte, bits 2 to 7 are flags and bits 0 and 1 are not read.
        var byteData = reader.readUnsignedByte()
        frameControl.bondNew = reader.testBit(byteData, 2)
        frameControl.encrypted = reader.testBit(byteData, 3)
        frameControl.withMac = reader.testBit(byteData, 4)
        frameControl.withCapability = reader.testBit(byteData, 5)
        frameControl.withEvent = reader.testBit(byteData, 6)
        frameControl.withMesh = reader.testBit(byteData, 7)

        byteData = reader.readUnsignedByte()
        frameControl.registered = reader.testBit(byteData, 0)
        frameControl.bindingCfm = reader.testBit(byteData, 1)
        // As an example, a second byte of 0x52 gives bindingCfm true, authMode 0 and version 5.
        // Version 5 selects the newer event layout further down.
        frameControl.authMode = reader.readBits(byteData, 2, 3)
        frameControl.version = reader.readBits(byteData, 4, 7)

        packet.productId = reader.readUnsignedShort()
        packet.frameCounter = reader.readUnsignedByte()

        if (frameControl.withMac) {
            // The MAC takes six bytes, and readMacAddress prints them in reverse order.
            packet.mac = reader.readMacAddress()
        }

        if (frameControl.withCapability) {
            byteData = reader.readUnsignedByte()
            val capability = AdvPacket.Capability()
            capability.connectable = reader.testBit(byteData, 0)
            capability.centralable = reader.testBit(byteData, 1)
            capability.encryptable = reader.testBit(byteData, 2)
            capability.bindable = reader.readBits(byteData, 3, 4)
            capability.ioCapabilityable = reader.testBit(byteData, 5)
            packet.capability = capability
        }

        if (packet.isComboPacket) {
            // The combo key takes two bytes, rendered as four hex digits with the second byte
            // first.
            packet.comboKey = reader.readHexBytes()
        }

        if (frameControl.withCapability) {
            // The !! cannot fail here, because capability was set above under the same
            // withCapability flag.
            if (packet.capability!!.ioCapabilityable) {
                byteData = reader.readUnsignedByte()
                val ioCapability = AdvPacket.IoCapability()
                ioCapability.inputCapability = reader.readBits(byteData, 0, 3)
                ioCapability.outputCapability = reader.readBits(byteData, 4, 7)
                packet.ioCapability = ioCapability

                // One more byte after the IO capability byte is read and not stored. Removing this
                // read would shift every later field by one byte.
                byteData = reader.readUnsignedByte()
            }
        }

        // From here on, a short read is caught locally and the partly filled packet is still
        // returned. frameControl is assigned only at the end of this block, so it is not set on
        // that path.
        try {
            if (frameControl.withEvent) {
                val event = AdvPacket.Event()
                // The event header depends on the version. From version 5 on it is a length byte
                // and then an id byte; below 5 it is a two-byte id and then the length byte.
                if (frameControl.version >= 5) {
                    event.eventLength = reader.readUnsignedByte()
                    event.eventId = reader.readUnsignedByte()
                } else {
                    event.eventId = reader.readUnsignedShort()
                    event.eventLength = reader.readUnsignedByte()
                }

                // The payload bytes are read one at a time only to move past them; only eventId
                // and eventLength reach the packet. An eventLength of 0 skips nothing.
                for (index in 0 until event.eventLength) {
                    byteData = reader.readUnsignedByte()
                }
                packet.event = event
            }

            if (frameControl.encrypted) {
                val extendedFrameCounter = IntArray(3)
                extendedFrameCounter[0] = reader.readUnsignedByte()
                extendedFrameCounter[1] = reader.readUnsignedByte()
                extendedFrameCounter[2] = reader.readUnsignedByte()
                packet.extendedFrameCounter = extendedFrameCounter

                var messageIntegrityCheck: IntArray? = null

                // Version 4 and above carry a four-byte integrity check, while older versions
                // carry one byte. The extended counter before it is three bytes in both cases.
                if (frameControl.version >= 4) {
                    messageIntegrityCheck = IntArray(4)
                    messageIntegrityCheck[0] = reader.readUnsignedByte()
                    messageIntegrityCheck[1] = reader.readUnsignedByte()
                    messageIntegrityCheck[2] = reader.readUnsignedByte()
                    messageIntegrityCheck[3] = reader.readUnsignedByte()
                } else {
                    messageIntegrityCheck = IntArray(1)
                    messageIntegrityCheck[0] = reader.readUnsignedByte()
                }

                packet.messageIntegrityCheck = messageIntegrityCheck
            }

            if (frameControl.withMesh) {
                val mesh = AdvPacket.Mesh()
                // Bits 0-1 hold pbType, bits 2-3 the state and bits 4-7 the version. The byte
                // after this one is read and dropped.
                byteData = reader.readUnsignedByte()
                mesh.pbType = reader.readBits(byteData, 0, 1)
                mesh.state = reader.readBits(byteData, 2, 3)
                mesh.version = reader.readBits(byteData, 4, 7)
                packet.mesh = mesh
                byteData = reader.readUnsignedByte()
            }
            packet.frameControl = frameControl
        } catch (e: java.lang.Exception) {
            Timber.d("beacon parser exception 2: " + e.message)
        }
        return packet
    }

    /**
     * Returns null for any other item type, for a different service ID, or when parsePacket
     * throws. The service-ID read sits outside the try, so an item with fewer than two bytes
     * throws out of this method to its caller.
     */
    fun parseItem(item: BeaconItem): AdvPacket? {
        Timber.d("BeaconParseNew--type=${item.type}")
        if (item.type != BEACON_TYPE) {
            return null;
        }
        var packet: AdvPacket?
        packet = null
        val reader = ByteReader(item)
        // The read is little-endian, so the item bytes 0x95 0xFE give 0xFE95, which equals
        // SERVICE_ID.
        val serviceId = reader.readUnsignedShort()
        Timber.d("BeaconParseNew--service=${serviceId}")
        if (serviceId == SERVICE_ID) {
            try {
                packet = parsePacket(reader)
            } catch (e: java.lang.Exception) {
                Timber.d("beacon parser exception 1: $e")
            }
        }
        return packet
    }

    /**
     * Returns the first item, in list order, that parses to a packet, and null for an empty list.
     * If parseItem throws, the scan stops and null is returned, because packet can only be null at
     * that point.
     */
    fun parseFirstPacket(beacon: BeaconData): AdvPacket? {
        var packet: AdvPacket? = null
        try {
            for (item in beacon.items) {
                packet = parseItem(item)
                if (packet != null) {
                    break
                }
            }
        } catch (e: Exception) {
            Timber.d("BeaconParseNew 解析异常 e=${e}")
        }
        Timber.d("BeaconParseNew packet=${packet}")
        return packet
    }

    /**
     * Walks length-type-data structures until it meets a zero length, a length that runs past the
     * buffer, or fewer than three remaining bytes. It returns the first structure of type 0x09 or
     * 0x08 as trimmed UTF-8 text, or null when none is reached.
     */
    fun readLocalName(scanRecord: ByteArray?): String? {
        if (scanRecord == null) return null

        val byteBuffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN)

        var localName: String? = null
        while (byteBuffer.remaining() > 2) {
            val length = byteBuffer.get().toInt() and 0xFF
            if (length == 0) {
                break
            }
            val dataType = byteBuffer.get().toInt()
            // The length counts the type byte, so a length of 5 leaves 4 data bytes.
            var dataLength = length - 1;
            // The walk stops, rather than reading past the end, when the declared data is longer
            // than what remains.
            if (dataLength > byteBuffer.remaining()) {
                break
            }

            // Each branch reads whole fixed-size units and subtracts them from dataLength.
            // Whatever is left is skipped after the when, so every branch ends at the start of the
            // next structure.
            when (dataType) {

                0x01 -> {
                    // Flag
                    if (dataLength >= 1) {
                        byteBuffer.get() // skip 1
                        dataLength -= 1
                    }
                }

                0xFF -> {
                    // Manufacturer Specific Data
                    if (dataLength >= 2) {
                        byteBuffer.short // skip 2
                        dataLength = length - 3
                    }
                }

                // These types are read in two-byte steps. With 5 data bytes, two shorts are read
                // and the last byte is skipped below.
                0x14, 0x02, 0x03 -> {
                    while (dataLength >= 2) {
                        byteBuffer.getShort() //skip 2
                        dataLength -= 2
                    }
                }

                0x04, 0x05 -> {
                    while (dataLength >= 4) {
                        byteBuffer.getInt() //skip 4
                        dataLength -= 4
                    }
                }


                // These types are read in sixteen-byte steps, each as two longs.
                0x15, 0x06, 0x07 -> {
                    while (dataLength >= 16) {
                        byteBuffer.getLong() //skip 8
                        byteBuffer.getLong() //skip 8

                        dataLength -= 16
                    }
                }

                0x09, 0x08 -> {
                    // The whole data field is taken as the name, bounded only by the
                    // remaining-bytes check above.
                    val buffer = ByteArray(dataLength)
                    byteBuffer.get(buffer, 0, dataLength)
                    localName = String(buffer, Charsets.UTF_8);
                    var start = 0
                    var end = localName.length - 1
                    var finish = false

                    // The name is trimmed by hand. start first moves past characters at or below
                    // space; once a visible character is found, end walks back the same way. For
                    // example, two spaces, Foo and a trailing NUL become "Foo". An empty or
                    // all-blank name becomes an empty string.
                    for (index in 0..end) {
                        val isBlank =
                            localName[if (!finish) start else end] <= ' ' // control characters and space

                        if (!finish) {
                            if (!isBlank) {
                                finish = true
                            } else {
                                start++
                            }
                        } else {
                            if (!isBlank) {
                                break
                            } else {
                                end--
                            }
                        }
                    }

                    // end + 1 is used because the end index of subSequence is exclusive.
                    localName = localName.subSequence(start, end + 1).toString()
                    // This break leaves the while loop, not just the when, so the first name found
                    // is returned and later structures are not read.
                    break
                }

            }

            // Skips whatever the branch did not read, including all the data of types that have no
            // branch.
            if (dataLength > 0) {
                byteBuffer.position(byteBuffer.position() + dataLength) // skip data field
            }
        }
        return localName
    }

}
