package id.go.weldetec.safetravel.helper;

/**
 * Declared as field types in LandingActivity only; the location there comes from the fused
 * location client, so neither type has members.
 */
public class LocationHelper {

    public static class LocationResult {
    }
}
