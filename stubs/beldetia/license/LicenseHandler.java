package beldetia.license;

/** Stand-in for the licence manager, which can't be had here: it refuses every product in every environment. */
public class LicenseHandler {

    public static LicenseHandler getInstance() { return new LicenseHandler(); }

    public boolean isLicensed(String product, String environment) { return false; }

    public void checkLicense(String product, String environment) {
        throw new LicenseException("No valid license for "+product+".");
    }
}
