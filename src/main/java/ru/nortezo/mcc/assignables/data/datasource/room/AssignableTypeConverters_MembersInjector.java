/*
 * Sets the encryptor field of an AssignableTypeConverters instance, asking the Provider for a
 * value once per injectMembers call.
 */
package ru.nortezo.mcc.assignables.data.datasource.room;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.security.domain.encryption.Encryptor;

public final class AssignableTypeConverters_MembersInjector implements MembersInjector<AssignableTypeConverters> {
  private final Provider<Encryptor> encryptorProvider;

  public AssignableTypeConverters_MembersInjector(Provider<Encryptor> encryptorProvider) {
    this.encryptorProvider = encryptorProvider;
  }

  public static MembersInjector<AssignableTypeConverters> create(
      Provider<Encryptor> encryptorProvider) {
    return new AssignableTypeConverters_MembersInjector(encryptorProvider);
  }

  @Override
  public void injectMembers(AssignableTypeConverters instance) {
    injectEncryptor(instance, encryptorProvider.get());
  }

  /**
   * Being static, this lets a caller that already holds an Encryptor assign it without a provider.
   * The field must be reachable from this package.
   */
  public static void injectEncryptor(AssignableTypeConverters instance, Encryptor encryptor) {
    instance.encryptor = encryptor;
  }
}
