/*
 * Sets two fields of a CommandUserAgreement, userAgreementNotifier and userAgreementRepository,
 * from providers kept since construction. injectMembers fetches one value from each provider and
 * writes them through two static setters in a fixed order, notifier first.
 */
package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.UserAgreementNotifier;
import unnamed.UserAgreementRepository;

public final class CommandUserAgreement_MembersInjector implements MembersInjector<CommandUserAgreement> {
  private final Provider<UserAgreementNotifier> userAgreementNotifierProvider;

  private final Provider<UserAgreementRepository> userAgreementRepositoryProvider;

  public CommandUserAgreement_MembersInjector(
      Provider<UserAgreementNotifier> userAgreementNotifierProvider,
      Provider<UserAgreementRepository> userAgreementRepositoryProvider) {
    this.userAgreementNotifierProvider = userAgreementNotifierProvider;
    // Both providers are stored as given, and neither is called until injectMembers. Building the
    // injector therefore does not touch the dependencies themselves.
    this.userAgreementRepositoryProvider = userAgreementRepositoryProvider;
  }

  public static MembersInjector<CommandUserAgreement> create(
      Provider<UserAgreementNotifier> userAgreementNotifierProvider,
      Provider<UserAgreementRepository> userAgreementRepositoryProvider) {
    return new CommandUserAgreement_MembersInjector(userAgreementNotifierProvider, userAgreementRepositoryProvider);
  }

  @Override
  public void injectMembers(CommandUserAgreement instance) {
    injectUserAgreementNotifier(instance, userAgreementNotifierProvider.get());
    // If the notifier provider throws, this line never runs and the repository field keeps its
    // previous value.
    injectUserAgreementRepository(instance, userAgreementRepositoryProvider.get());
  }

  public static void injectUserAgreementNotifier(CommandUserAgreement instance,
      UserAgreementNotifier userAgreementNotifier) {
    instance.userAgreementNotifier = userAgreementNotifier;
  }

  public static void injectUserAgreementRepository(CommandUserAgreement instance,
      UserAgreementRepository userAgreementRepository) {
    instance.userAgreementRepository = userAgreementRepository;
  }
}
