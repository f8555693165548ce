package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.RoamingMapper;

/**
 * Dagger members injector for CommandRegisterDeviceInfo. It assigns the roamingToSpStringMapper
 * field directly, so that field must stay non-private.
 */
public final class CommandRegisterDeviceInfo_MembersInjector implements MembersInjector<CommandRegisterDeviceInfo> {
  private final Provider<RoamingMapper> roamingToSpStringMapperProvider;

  public CommandRegisterDeviceInfo_MembersInjector(
      Provider<RoamingMapper> roamingToSpStringMapperProvider) {
    this.roamingToSpStringMapperProvider = roamingToSpStringMapperProvider;
  }

  public static MembersInjector<CommandRegisterDeviceInfo> create(
      Provider<RoamingMapper> roamingToSpStringMapperProvider) {
    return new CommandRegisterDeviceInfo_MembersInjector(roamingToSpStringMapperProvider);
  }

  public static void injectRoamingToSpStringMapper(CommandRegisterDeviceInfo instance,
      RoamingMapper roamingToSpStringMapper) {
    instance.roamingToSpStringMapper = roamingToSpStringMapper;
  }

  @Override
  public void injectMembers(CommandRegisterDeviceInfo instance) {
    injectRoamingToSpStringMapper(instance, roamingToSpStringMapperProvider.get());
  }
}
