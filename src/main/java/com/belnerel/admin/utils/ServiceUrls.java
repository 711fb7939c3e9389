package com.belnerel.admin.utils;

public class ServiceUrls {
    /**
     * The server's address, "https://api.example" unless the system property "admin.server"
     * points it elsewhere (runs and tests set it to the replacement server on this machine).
     */
    private static String server() {
        return System.getProperty("admin.server", "https://api.example");
    }

    /**
     * Types 2 and 3 map to the same host. An unknown type returns "" rather than a bare method
     * name.
     */
    public static String buildServiceUrl(int serviceUrlType, String serviceMethod) {
        String host = "";
        switch (serviceUrlType) {
            case 1:
                host = server() + "/ClientServices/ClientService/";
            break;
            case 2:
                host = server() + "/ClientServices/";
            break;
            case 3:
                host = server() + "/ClientServices/";
                break;
            case 4:
                host = server() + "/Franchise/FranchiseServices/";
            break;
            default:
                return "";
        }

        // A null method yields the host alone.
        return host + (serviceMethod == null ? "" : serviceMethod);
    }
}
