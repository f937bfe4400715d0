/*
 * Request for a service's sub-services, keyed by account token and service guid. A navigation
 * field and item can be added to pick a branch.
 */
package ru.rentazo.ukclient.data.net.model.release.request;

import ru.rentazo.ukclient.data.net.model.acs.subservice.Nav;
import ru.rentazo.ukclient.data.net.model.acs.subservice.NavItem;

public class SubServicesRequest {
  private final String accountToken;
  private final String serviceGuid;
  private Nav nav;
  private NavItem navItem;

  public String getAccountToken() {return accountToken;}

  public String getServiceGuid() {return serviceGuid;}

  public Nav getSubServicesNavigationField() {return nav;}

  public NavItem getSubServicesNavigationItem() {return navItem;}

  /**
   * Delegates to the two-argument constructor first, so the final fields are assigned there and
   * only nav and navItem are set here.
   */
  public SubServicesRequest(String accountToken, String serviceGuid, Nav nav, NavItem navItem) {
    this(accountToken, serviceGuid);
    this.nav = nav;
    this.navItem = navItem;
  }

  /**
   * Leaves nav and navItem null, so their getters return null for requests built this way.
   */
  public SubServicesRequest(String accountToken, String serviceGuid) {
    this.accountToken = accountToken;
    this.serviceGuid = serviceGuid;
  }
}
