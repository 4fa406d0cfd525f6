package io.onemore.location;

/**
 * Stands in for the Baidu location SDK service, which is not available: it shares LocService's
 * platform location code, and BDLocService.MyBinder and BDLocService.LocCallback are the types it
 * inherits from LocService.
 */
public class BDLocService extends LocService {
}
