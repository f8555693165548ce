package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.notification.NotificationPresenter;

import unnamed.DownloadFileUseCase;

/**
 * Dagger members injector for CommandGetFile, supplying the download use case and the notification
 * presenter.
 */
public final class CommandGetFile_MembersInjector implements MembersInjector<CommandGetFile> {
  private final Provider<DownloadFileUseCase> downloadFileUseCaseProvider;

  private final Provider<NotificationPresenter> notificationPresenterProvider;

  public CommandGetFile_MembersInjector(
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider,
      Provider<NotificationPresenter> notificationPresenterProvider) {
    this.downloadFileUseCaseProvider = downloadFileUseCaseProvider;
    this.notificationPresenterProvider = notificationPresenterProvider;
  }

  public static MembersInjector<CommandGetFile> create(
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider,
      Provider<NotificationPresenter> notificationPresenterProvider) {
    return new CommandGetFile_MembersInjector(downloadFileUseCaseProvider, notificationPresenterProvider);
  }

  public static void injectDownloadFileUseCase(CommandGetFile instance,
      DownloadFileUseCase downloadFileUseCase) {
    instance.downloadFileUseCase = downloadFileUseCase;
  }

  public static void injectNotificationPresenter(CommandGetFile instance,
      NotificationPresenter notificationPresenter) {
    instance.notificationPresenter = notificationPresenter;
  }

  @Override
  public void injectMembers(CommandGetFile instance) {
    // Both values are taken from their providers on every injection call. The target fields must
    // stay non-private for the direct assignments.
    injectDownloadFileUseCase(instance, downloadFileUseCaseProvider.get());
    injectNotificationPresenter(instance, notificationPresenterProvider.get());
  }
}
