package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.RoamingMapper;

/**
 * Dagger members injector for CommandRegisterCall. It assigns the roamingToSpStringMapper
 * field directly, so that field must stay non-private.
 */
public final class CommandRegisterCall_MembersInjector implements MembersInjector<CommandRegisterCall> {
  private final Provider<RoamingMapper> roamingToSpStringMapperProvider;

  public CommandRegisterCall_MembersInjector(
      Provider<RoamingMapper> roamingToSpStringMapperProvider) {
    this.roamingToSpStringMapperProvider = roamingToSpStringMapperProvider;
  }

  public static MembersInjector<CommandRegisterCall> create(
      Provider<RoamingMapper> roamingToSpStringMapperProvider) {
    return new CommandRegisterCall_MembersInjector(roamingToSpStringMapperProvider);
  }

  public static void injectRoamingToSpStringMapper(CommandRegisterCall instance,
      RoamingMapper roamingToSpStringMapper) {
    instance.roamingToSpStringMapper = roamingToSpStringMapper;
  }

  @Override
  public void injectMembers(CommandRegisterCall instance) {
    injectRoamingToSpStringMapper(instance, roamingToSpStringMapperProvider.get());
  }
}
