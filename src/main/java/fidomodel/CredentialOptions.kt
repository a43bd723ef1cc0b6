package fidomodel

/** The options of a FIDO credential request. */
class CredentialOptions
