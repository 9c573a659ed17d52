/*
 * Fills the repository field of an existing UserProfileViewModel from the provider given at
 * construction. create() only wraps the constructor. injectMembers rejects a null view model with
 * a NullPointerException before the provider is read.
 */
package com.cyvirex.blink.dal.viewmodels;

import com.cyvirex.blink.dal.repositories.AccountRepository;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class UserProfileViewModel_MembersInjector implements MembersInjector<UserProfileViewModel> {
  private final Provider<AccountRepository> repositoryProvider;

  public UserProfileViewModel_MembersInjector(Provider<AccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserProfileViewModel> create(
      Provider<AccountRepository> repositoryProvider) {
    return new UserProfileViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserProfileViewModel instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.repository = repositoryProvider.get();
  }
}
