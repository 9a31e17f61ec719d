package com.google.firebase.appdistribution.gradle;

/** An error of the distribution plugin's options, with the reason that tells which option failed. */
public class AppDistributionException extends RuntimeException {

  /** Why an option could not be used. */
  public enum Reason {
    TESTERS_FILE_NOT_FOUND("Testers file not found"),
    GROUPS_FILE_NOT_FOUND("Groups file not found"),
    RELEASE_NOTES_FILE_NOT_FOUND("Release notes file not found");

    private final String message;

    Reason(String message) {
      this.message = message;
    }
  }

  private final Reason reason;

  public AppDistributionException(Reason reason) {
    super(reason.message);
    this.reason = reason;
  }

  public Reason getReason() {
    return reason;
  }
}
