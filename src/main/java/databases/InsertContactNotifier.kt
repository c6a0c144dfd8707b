package databases

/**
 * Notifier for InsertContact
 */
public object InsertContactNotifier : (((String) -> Unit)) -> Unit {
  public override fun invoke(emit: (String) -> Unit) {
    // Reports only contact; inserted numbers report phone_number through
    // InsertPhoneNumberNotifier.
    emit("contact")
  }
}
