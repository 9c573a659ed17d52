/*
 * Builds the ApplicationGraph. create() and builder().build() both reach the private constructor,
 * whose initialize wraps the repository factory in DoubleCheck. As a result, accountRepository()
 * creates one AccountRepository on its first call and returns that same instance on every later
 * call to this graph.
 */
package com.cyvirex.blink.dal.di;

import com.cyvirex.blink.dal.repositories.AccountRepository;
import com.cyvirex.blink.dal.repositories.AccountRepository_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerApplicationGraph implements ApplicationGraph {
  private Provider<AccountRepository> accountRepositoryProvider;

  private DaggerApplicationGraph(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApplicationGraph create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Without the DoubleCheck wrapper, each accountRepository() call would construct a fresh
    // repository.
    this.accountRepositoryProvider = DoubleCheck.provider(AccountRepository_Factory.create());
  }

  @Override
  public AccountRepository accountRepository() {
    return accountRepositoryProvider.get();
  }

  public static final class Builder {
    private Builder() {
    }

    public ApplicationGraph build() {
      return new DaggerApplicationGraph(this);
    }
  }
}
