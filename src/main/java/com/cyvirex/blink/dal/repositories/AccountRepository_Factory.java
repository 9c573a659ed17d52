/*
 * Supplies AccountRepository objects through one shared factory instance, whose get() constructs a
 * new repository on every call.
 */
package com.cyvirex.blink.dal.repositories;

import dagger.internal.Factory;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private static final AccountRepository_Factory INSTANCE = new AccountRepository_Factory();

  @Override
  public AccountRepository get() {
    return new AccountRepository();
  }

  public static Factory<AccountRepository> create() {
    return INSTANCE;
  }
}
