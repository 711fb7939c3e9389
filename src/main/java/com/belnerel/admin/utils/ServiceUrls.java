package com.belnerel.admin.utils;

public class ServiceUrls {
    /**
     * Types 2 and 3 map to the same host. An unknown type returns "" rather than a bare method
     * name.
     */
    public static String buildServiceUrl(int serviceUrlType, String serviceMethod) {
        String host = "";
        switch (serviceUrlType) {
            case 1:
                host = "https://api.example/ClientServices/ClientService/";
            break;
            case 2:
                host = "https://api.example/ClientServices/";
            break;
            case 3:
                host = "https://api.example/ClientServices/";
                break;
            case 4:
                host = "https://api.example/Franchise/FranchiseServices/";
            break;
            default:
                return "";
        }

        // A null method yields the host alone.
        return host + (serviceMethod == null ? "" : serviceMethod);
    }
}
