/*
 * Holds one phone_number row as the phone-number queries map it. The id column is exposed as
 * rowId, and the other columns are in camel case.
 */
package app.contact.query

public data class PhoneNumber(
  val `rowId`: kotlin.Long,
  val `contactId`: kotlin.Long,
  val `type`: kotlin.Long,
  val `tail`: kotlin.String,
  val `numberSeq`: kotlin.Long,
  val `phoneNumber`: kotlin.String,
  val `createdAt`: kotlin.Long,
) {
  public override fun toString(): kotlin.String =
      "Phone_number(id=$rowId, contact_id=$contactId, type=$type, tail=$tail, number_seq=$numberSeq, phoneNumber=$phoneNumber, created_at=$createdAt)"
}
