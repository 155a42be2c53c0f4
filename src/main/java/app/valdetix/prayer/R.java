package app.valdetix.prayer;

public final class R {
  private R() {}
}
